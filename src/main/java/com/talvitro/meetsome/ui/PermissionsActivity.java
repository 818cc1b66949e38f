/*
 * Asks the system for the permissions passed in the start intent and reports one result code to
 * the caller: 0 when every requested permission was granted, 1 otherwise. startActivityForResult
 * packs the permission names into the intent, onCreate presets a denied result and issues the
 * request, and onRequestPermissionsResult overwrites that result and finishes.
 */
package com.talvitro.meetsome.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 权限申请页面：申请传入的权限，全部授予时返回 0，否则返回 1
 */
public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int PERMISSIONS_GRANTED = 0;
    private static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * The caller receives the outcome in its onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 未作答就返回时按拒绝处理
        setResult(PERMISSIONS_DENIED, new Intent());
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which the system gives when the request is interrupted,
        // counts as denied; otherwise start from granted and let any refusal downgrade it, e.g.
        // [granted, denied] gives 1.
        int result = grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result, new Intent());
        finish();
    }
}
