/*
 * Binds UserInfoActivity's six display fields for avatar, sex, nickname, school, motto and phone,
 * and makes six clickable rows forward taps to the activity's onClick(View). The displays and the
 * rows are separate views: the fields receive the text or image, while the rows only carry
 * listeners. The constructor must run before any field is used, and unbind reverses it once,
 * throwing on a repeated call.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The six row views below are not exposed on the target; these fields exist only so unbind can
   * detach their listeners.
   */
  private View view2131624355;

  private View view2131624358;

  private View view2131624360;

  private View view2131624362;

  private View view2131624364;

  private View view2131624366;

  public UserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fields that show the current values; the activity writes into these.
    target.mHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mHead'", ImageView.class);
    target.mSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSex'", TextView.class);
    target.mNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.mSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mMotto = finder.findRequiredViewAsType(source, R.id.tv_motto, "field 'mMotto'", TextView.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
    // The description names only the method, since the row is not stored on the target.
    view = finder.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    view2131624355 = view;
    // Every row calls the same onClick, so the handler must branch on the passed view to know
    // which item was tapped; debouncing collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view2131624358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
    view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_school, "method 'onClick'");
    view2131624362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_motto, "method 'onClick'");
    view2131624364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    view2131624366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the target's hold on the view hierarchy.
    target.mHead = null;
    target.mSex = null;
    target.mNickName = null;
    target.mSchool = null;
    target.mMotto = null;
    target.mPhone = null;

    // Each row's listener holds the target, so removing it breaks that link before the view field
    // is cleared.
    view2131624355.setOnClickListener(null);
    view2131624355 = null;
    view2131624358.setOnClickListener(null);
    view2131624358 = null;
    view2131624360.setOnClickListener(null);
    view2131624360 = null;
    view2131624362.setOnClickListener(null);
    view2131624362 = null;
    view2131624364.setOnClickListener(null);
    view2131624364 = null;
    view2131624366.setOnClickListener(null);
    view2131624366 = null;

    this.target = null;
  }
}
