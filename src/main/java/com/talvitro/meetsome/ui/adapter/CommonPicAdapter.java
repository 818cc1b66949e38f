/*
 * Shows picture URLs with the delete icon hidden. Tapping a picture opens GalleryActivity with the
 * whole list and the tapped index, so the gallery can start on that picture.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.gallery.GalleryActivity;
import com.talvitro.meetsome.util.CommonAdapter;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class CommonPicAdapter extends CommonAdapter<String> {

	public CommonPicAdapter(Context context, List<String> data) {
		super(context, data, R.layout.activity_common_picture_item);
	}
	
	@Override
	public void convert(ViewHolder holder, String info) {
		holder.setVisibility(R.id.iv_del, false);
		ImageLoader.getInstance().loadImage(mContext, info, (ImageView) holder.getView(R.id.iv), ImageLoader.TYPE.IMAGE);
		holder.setOnClickListener(R.id.iv, null);
		// Copied at bind time so that a later click uses this row's position, not whatever the
		// field holds by then.
		final int position = mPosition;
		holder.setOnClickListener(R.id.iv, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, GalleryActivity.class);
				intent.putExtra("currentPage", position);
				// The cast needs mData to be a Serializable List such as ArrayList.
				intent.putExtra("picUrls", (Serializable)mData);
				// NEW_TASK lets the start succeed when mContext is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}
	
}
