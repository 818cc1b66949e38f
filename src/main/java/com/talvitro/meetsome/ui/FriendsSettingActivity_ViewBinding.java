/*
 * Attaches FriendsSettingActivity's nine view fields from the layout and routes clicks on five of
 * them to the activity. The portrait and the delete button both go to deleteFriend, the two
 * message buttons both go to sendMsg, and the encounter-alarm text goes to
 * enterEncouterAlarmActivity. The gender, name, school and grid views get fields but no listener.
 * Only the five clickable views are kept, so unbind can detach their listeners after nulling all
 * fields; a second unbind throws IllegalStateException.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.widget.CustomGridView;

public class FriendsSettingActivity_ViewBinding<T extends FriendsSettingActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can clear click listeners. Display-only views need no
   * entry.
   */
  private View portraitView;
  private View encounterAlarmView;
  private View sendMsgView;
  private View sendAnoMsgView;
  private View deleteView;

  public FriendsSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The portrait and the delete button share deleteFriend, which tells them apart by switching
    // on the view id. The description names both the field and the method for the error raised
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mPortrait' and method 'deleteFriend'");
    target.mPortrait = finder.castView(view, R.id.iv_head, "field 'mPortrait'", ImageView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteFriend(p0);
      }
    });
    target.mGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'mGender'", ImageView.class);
    target.mNickname = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mNickname'", TextView.class);
    target.mSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_encounter_alarm, "field 'mEncounterAlarm' and method 'enterEncouterAlarmActivity'");
    target.mEncounterAlarm = finder.castView(view, R.id.tv_encounter_alarm, "field 'mEncounterAlarm'", TextView.class);
    encounterAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterEncouterAlarmActivity(p0);
      }
    });
    target.mDynamatics = finder.findRequiredViewAsType(source, R.id.cgv_dynamics, "field 'mDynamatics'", CustomGridView.class);
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'mSendMsg' and method 'sendMsg'");
    target.mSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'mSendMsg'", Button.class);
    sendMsgView = view;
    // Both message buttons pass the clicked view to sendMsg, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_anony_msg, "field 'mSendAnoMsg' and method 'sendMsg'");
    target.mSendAnoMsg = finder.castView(view, R.id.btn_send_anony_msg, "field 'mSendAnoMsg'", Button.class);
    sendAnoMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mDelete' and method 'deleteFriend'");
    target.mDelete = finder.castView(view, R.id.btn_delete, "field 'mDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteFriend(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Throwing here avoids calling setOnClickListener on
    // views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPortrait = null;
    target.mGender = null;
    target.mNickname = null;
    target.mSchool = null;
    target.mEncounterAlarm = null;
    target.mDynamatics = null;
    target.mSendMsg = null;
    target.mSendAnoMsg = null;
    target.mDelete = null;

    // Clearing the listeners means these views no longer call into the activity after unbinding.
    portraitView.setOnClickListener(null);
    portraitView = null;
    encounterAlarmView.setOnClickListener(null);
    encounterAlarmView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    sendAnoMsgView.setOnClickListener(null);
    sendAnoMsgView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
