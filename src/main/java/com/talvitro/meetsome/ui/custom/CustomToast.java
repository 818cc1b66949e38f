/*
 * Builds a Toast whose view is an inflated layout with an image, a message and a full-screen
 * backdrop, shown centred for the short duration. Each setter changes that shared view and returns
 * this, so calls chain before show, e.g. new
 * CustomToast(ctx).setImageSrc(icon).setMessage(text).show().
 */
package com.talvitro.meetsome.ui.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvitro.meetsome.R;

public class CustomToast {
    private Context mContext;

    private Toast mToast;

    private View toastView;

    private ImageView ic_pic;
    private TextView tv_message;

    private View full_screen;

    public CustomToast(Context context) {
        this.mContext = context;

        mToast = new Toast(context);

        toastView = View.inflate(mContext, R.layout.customtoast, null);
        ic_pic = (ImageView) toastView.findViewById(R.id.ic_pic);
        tv_message = (TextView) toastView.findViewById(R.id.tv_message);
        full_screen = toastView.findViewById(R.id.full_screen);

        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(toastView);
    }

    public CustomToast setImageSrc(int resId) {
        ic_pic.setImageResource(resId);
        return this;
    }

    public CustomToast setMessage(int resId) {
        tv_message.setText(resId);
        return this;
    }

    public CustomToast setMessage(String message) {
        tv_message.setText(message);
        return this;
    }

    /**
     * Acts as a setter despite its name. True shows the backdrop and stretches the toast
     * horizontally while keeping it vertically centred, and false hides the backdrop and restores
     * the centred gravity set in the constructor.
     */
    public CustomToast isFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            full_screen.setVisibility(View.VISIBLE);
            mToast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            full_screen.setVisibility(View.GONE);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void show() {
        mToast.show();
    }
}
