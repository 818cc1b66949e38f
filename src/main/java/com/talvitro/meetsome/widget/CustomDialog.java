/*
 * Builds a dialog from a fixed layout with an optional title, message, extra content view and up
 * to two buttons. The Builder only records values. create inflates the layout, hides a title or
 * message that is null, adds any content view to the layout's frame, wires each button that has a
 * listener, and then sets the layout as the dialog's content. intanceBundler gives a Builder on an
 * existing dialog's context, but its create makes a new dialog rather than filling that one.
 */
package com.talvitro.meetsome.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvitro.meetsome.R;

/**
 * 仿 iOS 的对话框：标题、消息或自定义内容，底部取消/确定按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public Builder intanceBundler() {
        return new Builder(getContext());
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Keeps styled text as a CharSequence, so its spans survive until setText in create.
         */
        public Builder setMessage(SpannableStringBuilder message) {
            this.message = message;
            return this;
        }

        /**
         * The view is only added to the frame in create. A view that already has a parent, for
         * example after an earlier create, makes addView throw.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 未设置的标题、消息和按钮不显示
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Removing the title bar has to happen before setContentView is called, which is why
            // it comes before the layout is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = View.inflate(context, R.layout.dialog_custom, null);
            setText((TextView) layout.findViewById(R.id.tv_dialog_title), title);
            setText((TextView) layout.findViewById(R.id.tv_dialog_message), message);
            // The extra view goes into the frame alongside the message; it does not replace the
            // title or the message.
            if (contentView != null) {
                ((FrameLayout) layout.findViewById(R.id.fl_dialog_content)).addView(contentView);
            }
            // Each button carries its DialogInterface constant, so one listener shared by both
            // buttons can tell them apart by its which argument.
            setButton(dialog, (Button) layout.findViewById(R.id.btn_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.btn_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void setText(TextView textView, CharSequence text) {
            // Only null hides the view; an empty string leaves it visible with no text.
            if (text == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }

        private void setButton(final CustomDialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A button shows only when it has a listener. Text given without a listener is
            // dropped, and a listener with null text gives a button with an empty label.
            if (listener == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does not dismiss the dialog. The listener receives the dialog and
                    // must call dismiss itself if the dialog should close.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
