/*
 * Binds PersonalHomepageActivity's header, tab indicator and pager views by resource id. Taps on
 * the head and follow label go through debounced listeners to showPortrait and onClick. Only those
 * two clickable views are kept in fields, because unbind must detach their listeners. unbind nulls
 * all ten activity fields, removes both listeners and clears target, so a second call throws.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;
import com.viewpagerindicator.TabPageIndicator;

public class PersonalHomepageActivity_ViewBinding<T extends PersonalHomepageActivity> implements Unbinder {
  protected T target;

  private View ivHeadView;

  private View tvStartView;

  public PersonalHomepageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHead' and method 'showPortrait'");
    target.mHead = finder.castView(view, R.id.iv_head, "field 'mHead'", ImageView.class);
    ivHeadView = view;
    // The clicked view is not passed on, because showPortrait takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPortrait();
      }
    });
    // findRequiredViewAsType looks up and casts in one call; it is used for views that need no
    // listener and so are not kept here.
    target.mGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'mGender'", ImageView.class);
    target.mHeat = finder.findRequiredViewAsType(source, R.id.rb_heat, "field 'mHeat'", RatingBar.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mGrade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'mGrade'", TextView.class);
    target.mSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSign'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mStart' and method 'onClick'");
    target.mStart = finder.castView(view, R.id.tv_start, "field 'mStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mIndicate = finder.findRequiredViewAsType(source, R.id.ti_title, "field 'mIndicate'", TabPageIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_publish, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Uses a local copy so the activity's fields can be cleared before the target field itself is
    // nulled at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHead = null;
    target.mGender = null;
    target.mHeat = null;
    target.mName = null;
    target.mSchool = null;
    target.mGrade = null;
    target.mSign = null;
    target.mStart = null;
    target.mIndicate = null;
    target.mViewPager = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;

    this.target = null;
  }
}
