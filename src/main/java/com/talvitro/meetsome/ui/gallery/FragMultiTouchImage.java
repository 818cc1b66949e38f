/*
 * Displays one full-size, zoomable image in a TouchImageView. The image comes from the fragment
 * arguments "picUrl" and "isLocal", which GalleryActivity supplies. processLogic reads those
 * arguments after the layout is bound and hands the image to the shared ImageLoader using the
 * BIG_IMAGE type.
 */
package com.talvitro.meetsome.ui.gallery;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.fragment.BaseFragment;
import com.talvitro.meetsome.util.ImageLoader;

import io.rong.imkit.RongContext;

import java.io.File;

public class FragMultiTouchImage extends BaseFragment {
    @Override
    public int getContentView() {
        return R.layout.frag_multi_touch_image;
    }

    @BindView(R.id.tiv_pic)   TouchImageView tiv_pic;
    private String picUrl;

    private boolean isLocal;

    @Override
    public void processLogic() {
        Bundle bundle = getArguments();
        picUrl = bundle.getString("picUrl");
        // When "isLocal" is absent it defaults to false, so a bare path with no flag is treated as
        // a remote URL.
        isLocal = bundle.getBoolean("isLocal",false);
        // Remote images load from their URL, local ones from their file
        if (!isLocal) {
            ImageLoader.getInstance().loadImage(RongContext.getInstance(), picUrl, tiv_pic, ImageLoader.TYPE.BIG_IMAGE);
        } else {
            // For local images picUrl holds a filesystem path, so it is wrapped back into a file
            // Uri string before it is passed to the loader.
            ImageLoader.getInstance().loadImage(RongContext.getInstance(), Uri.fromFile(new File(picUrl)).toString(), tiv_pic, ImageLoader.TYPE.BIG_IMAGE);
        }
    }

}
