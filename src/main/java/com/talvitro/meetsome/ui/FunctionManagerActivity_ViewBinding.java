/*
 * Fills the four view fields of a FunctionManagerActivity from a layout source by id, and clears
 * them again on unbind. The constructor must run before unbind. A second unbind throws, because
 * the first one nulls target.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;
import com.viewpagerindicator.TabPageIndicator;

public class FunctionManagerActivity_ViewBinding<T extends FunctionManagerActivity> implements Unbinder {
  protected T target;

  public FunctionManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at bind time,
    // with the quoted field name in the message.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIndicate = finder.findRequiredViewAsType(source, R.id.ti_msg, "field 'mIndicate'", TabPageIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_msg, "field 'mViewPager'", ViewPager.class);
    target.mEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIndicate = null;
    target.mViewPager = null;
    target.mEmpty = null;

    this.target = null;
  }
}
