/*
 * Binds the pager and the enter button of a GuideActivity, and routes enter-button taps to
 * target.onClick. On unbind it nulls both fields, detaches the listener from the saved view and
 * then nulls target, so a second unbind throws.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131624177;

  public GuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mGuide = finder.findRequiredViewAsType(source, R.id.vp_guide, "field 'mGuide'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_enter, "field 'mEnter' and method 'onClick'");
    // The enter view is looked up once, then both stored in the field and kept here for the
    // listener.
    target.mEnter = finder.castView(view, R.id.iv_enter, "field 'mEnter'", ImageView.class);
    view2131624177 = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // double tap does not start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuide = null;
    target.mEnter = null;

    view2131624177.setOnClickListener(null);
    view2131624177 = null;

    this.target = null;
  }
}
