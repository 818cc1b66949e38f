/*
 * Wires the settings screen's toggle and report text to the activity. It stores both views in the
 * activity's fields, forwards each toggle change to shield with the new checked state, and
 * forwards report taps to onReportClick through a debouncing listener. It keeps its own references
 * to the two views so that unbind can detach the listeners after clearing the fields.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class ConversationSettingActivity_ViewBinding<T extends ConversationSettingActivity> implements Unbinder {
  protected T target;

  private View shieldView;
  private View reportView;

  public ConversationSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View shieldView;
    // A single lookup serves both the field and the listener, so the description names both for
    // the error raised when the view is missing.
    shieldView = finder.findRequiredView(source, R.id.tb_shield, "field 'mShield' and method 'shield'");
    target.mShield = finder.castView(shieldView, R.id.tb_shield, "field 'mShield'", ToggleButton.class);
    this.shieldView = shieldView;
    ((CompoundButton) shieldView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.shield(p1);
      }
    });
    View reportView;
    target.mReport = finder.castView(reportView = finder.findRequiredView(source, R.id.tv_report, "field 'mReport' and method 'onReportClick'"), R.id.tv_report, "field 'mReport'", TextView.class);
    this.reportView = reportView;
    // Butter Knife's debouncing listener keeps rapid repeat taps from each reaching onReportClick.
    reportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReportClick(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShield = null;
    target.mReport = null;

    ((CompoundButton) shieldView).setOnCheckedChangeListener(null);
    shieldView = null;
    // Listeners are removed while the view references still exist. After the references are
    // cleared, nothing could reach those views to detach them.
    reportView.setOnClickListener(null);
    reportView = null;

    this.target = null;
  }
}
