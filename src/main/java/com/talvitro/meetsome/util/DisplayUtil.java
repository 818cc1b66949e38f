/*
 * Hides the soft keyboard and shows modal CustomDialogs built through CustomDialog.Builder. The
 * four showIOSAlertDialog overloads differ in how they fill the body: a plain message, a styled
 * span, or a custom view. Each one wraps the caller's listeners so that the dialog dismisses
 * itself after the listener runs, and adds a negative button only when a negative listener is
 * given.
 */
package com.talvitro.meetsome.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvitro.meetsome.widget.CustomDialog;

public class DisplayUtil {

    /**
     * 输入法处理
     *
     * @param activity
     */
    public static void hideInputMethod(Activity activity) {
        // Any exception here, for instance from a missing focused view, is printed and then
        // swallowed, so the caller never sees a failure.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active for the view that
            // currently has focus.
            if (inputMethodManager != null && inputMethodManager.isActive(activity.getCurrentFocus())) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is optional here. An empty or null confirm or cancel label falls back to the
     * default text.
     */
    public static void showIOSAlertDialog(
            Context context,
            String titile,
            String message,
            String confirm,
            String cancel,
            final DialogInterface.OnClickListener positiveClickListener,
            final DialogInterface.OnClickListener negativeClickListener) {
        CustomDialog c = new CustomDialog(context);
        // The dialog actually shown is the one returned by create(). Its cancelable flag is set
        // separately before show().
        c.setCancelable(false);
        CustomDialog.Builder ibuilder = c.intanceBundler();
        if (titile != null) {
            ibuilder.setTitle(titile);
        }
        ibuilder.setMessage(message);
        if (TextUtils.isEmpty(confirm)) {
            confirm = "确定";
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = "取消";
        }
        ibuilder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // positiveClickListener is called without a null check, so every overload needs a
                // non-null one. The dialog is dismissed only after the listener returns.
                positiveClickListener.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        // With no negative listener, only the confirm button is shown and the cancel label is
        // never used.
        if (negativeClickListener != null) {
            ibuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negativeClickListener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
        CustomDialog customDialog = ibuilder.create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    public static void showIOSAlertDialog(
            Context context,
            String titile,
            SpannableStringBuilder messageSpan,
            String confirm,
            String cancel,
            final DialogInterface.OnClickListener positiveClickListener,
            final DialogInterface.OnClickListener negativeClickListener) {
        CustomDialog c = new CustomDialog(context);
        c.setCancelable(false);
        CustomDialog.Builder ibuilder = c.intanceBundler();
        // Unlike the plain-message overload, the title is passed to the builder even when it is
        // null.
        ibuilder.setTitle(titile);
        ibuilder.setMessage(messageSpan);
        if (TextUtils.isEmpty(confirm)) {
            confirm = "确定";
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = "取消";
        }
        ibuilder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveClickListener.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        if (negativeClickListener != null) {
            ibuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negativeClickListener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
        CustomDialog customDialog = ibuilder.create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Uses a caller-supplied body view with the fixed labels "确定" and "取消", and the dialog cannot
     * be cancelled.
     */
    public static void showIOSAlertDialog(Context context,
                                          View contentView,
                                          final DialogInterface.OnClickListener positiveClickListener,
                                          final DialogInterface.OnClickListener negativeClickListener) {
        CustomDialog c = new CustomDialog(context);
        c.setCancelable(false);
        CustomDialog.Builder ibuilder = c.intanceBundler();
        ibuilder.setContentView(contentView);
        ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveClickListener.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        if (negativeClickListener != null) {
            ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negativeClickListener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
        CustomDialog customDialog = ibuilder.create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Only this overload lets the caller choose cancelable, and it is applied to the created
     * dialog just before show().
     */
    public static void showIOSAlertDialog(Context context,
                                          boolean cancelable,
                                          View contentView,
                                          String confirm,
                                          String cancel,
                                          final DialogInterface.OnClickListener positiveClickListener,
                                          final DialogInterface.OnClickListener negativeClickListener) {
        CustomDialog c = new CustomDialog(context);
        c.setCancelable(false);
        CustomDialog.Builder ibuilder = c.intanceBundler();
        ibuilder.setContentView(contentView);
        if (TextUtils.isEmpty(confirm)) {
            confirm = "确定";
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = "取消";
        }
        ibuilder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveClickListener.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        if (negativeClickListener != null) {
            ibuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negativeClickListener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
        CustomDialog customDialog = ibuilder.create();
        customDialog.setCancelable(cancelable);
        customDialog.show();
    }
}
