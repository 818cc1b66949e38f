/*
 * Binds the title view, the tab indicator and the pager of a MyCareManagerActivity to its fields
 * in the constructor, and nulls them again in unbind. None of these views gets a listener, so
 * unbind only clears the three fields and target.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;
import com.viewpagerindicator.TabPageIndicator;

public class MyCareManagerActivity_ViewBinding<T extends MyCareManagerActivity> implements Unbinder {
  /**
   * Stays set until unbind and serves as the flag that tells unbind whether bindings are already
   * cleared.
   */
  protected T target;

  public MyCareManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIndicate = finder.findRequiredViewAsType(source, R.id.ti_msg, "field 'mIndicate'", TabPageIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_msg, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIndicate = null;
    target.mViewPager = null;

    this.target = null;
  }
}
