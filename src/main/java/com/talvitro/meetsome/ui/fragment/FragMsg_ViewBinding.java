/*
 * Binds FragMsg's tab indicator, view pager and alarm button by id when constructed. unbind sets
 * those fields and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.talvitro.meetsome.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;
import com.viewpagerindicator.TabPageIndicator;

public class FragMsg_ViewBinding<T extends FragMsg> implements Unbinder {
  protected T target;

  public FragMsg_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing view, or one of the wrong type, makes binding fail at
    // once.
    target.mIndicate = finder.findRequiredViewAsType(source, R.id.ti_msg, "field 'mIndicate'", TabPageIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_msg, "field 'mViewPager'", ViewPager.class);
    target.mAlarm = finder.findRequiredViewAsType(source, R.id.btn_alarm, "field 'mAlarm'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicate = null;
    target.mViewPager = null;
    target.mAlarm = null;

    this.target = null;
  }
}
