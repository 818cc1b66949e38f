/*
 * Shows a themed confirmation dialog. The confirm button calls an optional listener and then
 * closes the dialog; the cancel button only closes it. Views are looked up and their click
 * handlers are attached in onCreate, after the content layout has been set.
 */
package com.talvitro.meetsome.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvitro.meetsome.R;

public class MeetSomeDialog extends Dialog {

	private Context context;
	private MeetSomeDialogListener meetSomeDialogListener;

	/**
	 * Called when the user taps confirm. The dialog's own only action is to dismiss itself
	 * afterwards.
	 */
	public interface MeetSomeDialogListener {
		public void doQuit();
	}

	private ImageView iv_pic;
	private TextView tv_info;
	private Button bt_confirm;
	private Button bt_cancel;

	public MeetSomeDialog(Context context) {
		super(context, R.style.MeetSomeDialog);
		this.context = context;
	}

	public MeetSomeDialog(Context context,
			MeetSomeDialogListener meetSomeDialogListener) {
		// Delegates to the one-argument constructor so both constructors apply the same dialog
		// theme.
		this(context);
		this.meetSomeDialogListener = meetSomeDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_meet_some);
		findViews();
		addListener();
		processLogic();
	}

	private void findViews() {
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_info = (TextView) findViewById(R.id.tv_info);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
	}

	private void addListener() {

		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener may be null because the one-argument constructor never sets it. The
				// dialog dismisses either way.
				if (meetSomeDialogListener != null) {
					meetSomeDialogListener.doQuit();
				}
				dismiss();
			}
		});
	}

	private void processLogic() {

	}
}
