/*
 * Shows short toasts through the application context, from one shared instance, so code that holds
 * no Activity can still show a hint.
 */
package com.talvitro.meetsome.util;

import android.widget.Toast;

import com.talvitro.meetsome.MyApplication;

/**
 * 短提示
 */
public class ToastHint {

    private static ToastHint mInstance = new ToastHint();

    public static ToastHint getInstance() {
        return mInstance;
    }

    public void showHint(int resId) {
        showHint(MyApplication.getInstance().getString(resId));
    }

    public void showHint(String hint) {
        Toast.makeText(MyApplication.getInstance(), hint, Toast.LENGTH_SHORT).show();
    }
}
