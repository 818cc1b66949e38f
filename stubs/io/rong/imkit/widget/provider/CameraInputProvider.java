// Stand-in for the RongCloud IM kit (io.rong.*, not served by any registry): the conversation's
// camera plugin; a click opens the device camera.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;

public class CameraInputProvider {
    public CameraInputProvider(RongContext context) {
    }

    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_camera);
    }

    public void onPluginClick(View view) {
        view.getContext().startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** The stand-in has no conversation to send a photo into, so a result needs nothing here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
