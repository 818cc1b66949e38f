/*
 * Fills the fifteen view fields of an EncounterAlarmActivity from the source by id, each lookup
 * required and cast to its widget type, and unbind nulls those same fields. No listeners are
 * installed here; the activity attaches its own check-change listeners after it reads its stored
 * settings. Unbind may run only once: the target reference is cleared last, so a second call
 * throws IllegalStateException.
 */
package com.talvitro.meetsome.ui;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class EncounterAlarmActivity_ViewBinding<T extends EncounterAlarmActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup fails with a message naming the field when the id is missing or the view
   * has the wrong type, so a layout mismatch surfaces at bind time.
   */
  public EncounterAlarmActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEncounterAlarm = finder.findRequiredViewAsType(source, R.id.tb_encounter_alarm, "field 'mEncounterAlarm'", ToggleButton.class);
    target.mAlarmOptions = finder.findRequiredViewAsType(source, R.id.ll_alarm_options, "field 'mAlarmOptions'", LinearLayout.class);
    target.mAlarmRings = finder.findRequiredViewAsType(source, R.id.rg_alarm_rings, "field 'mAlarmRings'", RadioGroup.class);
    target.mAlarmRing1 = finder.findRequiredViewAsType(source, R.id.rb_alarm_1, "field 'mAlarmRing1'", RadioButton.class);
    target.mAlarmRing2 = finder.findRequiredViewAsType(source, R.id.rb_alarm_2, "field 'mAlarmRing2'", RadioButton.class);
    target.mAlarmRing3 = finder.findRequiredViewAsType(source, R.id.rb_alarm_3, "field 'mAlarmRing3'", RadioButton.class);
    target.mAlarmDistance = finder.findRequiredViewAsType(source, R.id.rg_alarm_distance, "field 'mAlarmDistance'", RadioGroup.class);
    target.mAlarmDistance20 = finder.findRequiredViewAsType(source, R.id.rb_distance_20, "field 'mAlarmDistance20'", RadioButton.class);
    target.mAlarmDistance50 = finder.findRequiredViewAsType(source, R.id.rb_distance_50, "field 'mAlarmDistance50'", RadioButton.class);
    target.mAlarmDistance100 = finder.findRequiredViewAsType(source, R.id.rb_distance_100, "field 'mAlarmDistance100'", RadioButton.class);
    target.mAlarmTime = finder.findRequiredViewAsType(source, R.id.rg_ring_time, "field 'mAlarmTime'", RadioGroup.class);
    target.mAlarmTime10 = finder.findRequiredViewAsType(source, R.id.rb_time_10, "field 'mAlarmTime10'", RadioButton.class);
    target.mAlarmTime30 = finder.findRequiredViewAsType(source, R.id.rb_time_30, "field 'mAlarmTime30'", RadioButton.class);
    target.mAlarmTime60 = finder.findRequiredViewAsType(source, R.id.rb_time_60, "field 'mAlarmTime60'", RadioButton.class);
    target.mRecorderArea = finder.findRequiredViewAsType(source, R.id.tb_reocorder_area, "field 'mRecorderArea'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the null check and the field clearing use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEncounterAlarm = null;
    target.mAlarmOptions = null;
    target.mAlarmRings = null;
    target.mAlarmRing1 = null;
    target.mAlarmRing2 = null;
    target.mAlarmRing3 = null;
    target.mAlarmDistance = null;
    target.mAlarmDistance20 = null;
    target.mAlarmDistance50 = null;
    target.mAlarmDistance100 = null;
    target.mAlarmTime = null;
    target.mAlarmTime10 = null;
    target.mAlarmTime30 = null;
    target.mAlarmTime60 = null;
    target.mRecorderArea = null;

    // Cleared last, so a repeated unbind reaches the null check above and throws.
    this.target = null;
  }
}
