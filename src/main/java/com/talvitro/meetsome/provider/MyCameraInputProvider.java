/*
 * Adds a camera permission check to the chat input's camera plugin. A click opens the camera
 * through the parent class only when the CAMERA permission is granted; otherwise a toast reports
 * the missing permission. Activity results always go on to the parent, with a toast first when the
 * result for PERMISSION_REQUEST_CODE is not OK.
 */
package com.talvitro.meetsome.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.ToastHint;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.CameraInputProvider;

public class MyCameraInputProvider extends CameraInputProvider {

    private PermissionsChecker mPermissionsChecker;
    private static final String[] PERMISSIONS =
            new String[]{Manifest.permission.CAMERA};
    private static final int PERMISSION_REQUEST_CODE = 0x100;
    private Context mContext;

    public MyCameraInputProvider(RongContext context) {
        super(context);
        mPermissionsChecker = new PermissionsChecker(context);
        mContext = context;
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_con_camera);
    }

    @Override
    public void onPluginClick(View view) {
        // lacksPermissions returns true when the permission is missing, and then the parent's
        // click handling, which opens the camera, is skipped entirely.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            ToastHint.getInstance().showHint(R.string.no_permission_camera);
        } else {
            super.onPluginClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                ToastHint.getInstance().showHint(R.string.no_permission_camera);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
