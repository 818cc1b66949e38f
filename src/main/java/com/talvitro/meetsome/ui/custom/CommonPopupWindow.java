/*
 * Wraps a separate inner PopupWindow built from an inflated layout, and forwards the show, dismiss
 * and dismiss-listener calls to that inner window rather than using the window this class extends.
 * The constructor makes the inner window full width and as tall as its content, focusable, and
 * closable by touches outside it. A click on the root view dismisses it, and callers attach
 * handlers to child views by id.
 */
package com.talvitro.meetsome.ui.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {
    protected Context mContext;

    public View mView;

    private PopupWindow mPopupWindow;


    public CommonPopupWindow(Context context, int layoutId) {
        this.mContext = context;
        mView = View.inflate(mContext, layoutId, null);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // An empty ColorDrawable gives the window a transparent background; on older platform
        // versions PopupWindow ignores outside touches without a background set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showAtBottom(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showAsDropDown(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }


    /**
     * The id must exist in the inflated layout, otherwise findViewById returns null and this call
     * throws.
     */
    public void setOnClickListener(int id, View.OnClickListener onClickListener) {
        mView.findViewById(id).setOnClickListener(onClickListener);
    }

    @Override
    public void dismiss() {
        // The check makes repeated or early dismiss calls harmless.
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }
}
