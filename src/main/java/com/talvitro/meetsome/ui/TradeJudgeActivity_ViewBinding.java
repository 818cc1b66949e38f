/*
 * Binds TradeJudgeActivity's annotated view fields to views found in the source, wires the confirm
 * button to onClick through a debouncing listener, and undoes all of it in unbind. The constructor
 * must run before the activity reads those fields, and unbind may be called only once; a second
 * call throws.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class TradeJudgeActivity_ViewBinding<T extends TradeJudgeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view2131624347;

  public TradeJudgeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is absent or has the wrong view type, and the field
    // name passed in appears in the error.
    target.mHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mHead'", ImageView.class);
    target.mGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'mGender'", ImageView.class);
    target.mHeat = finder.findRequiredViewAsType(source, R.id.rb_heat, "field 'mHeat'", RatingBar.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mPic'", ImageView.class);
    target.mDescribe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'mDescribe'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mSincerity = finder.findRequiredViewAsType(source, R.id.rb_sincerity, "field 'mSincerity'", RatingBar.class);
    target.mCharacter = finder.findRequiredViewAsType(source, R.id.rb_character, "field 'mCharacter'", RatingBar.class);
    target.mHappiness = finder.findRequiredViewAsType(source, R.id.rb_happiness, "field 'mHappiness'", RatingBar.class);
    target.mJudge = finder.findRequiredViewAsType(source, R.id.et_judge, "field 'mJudge'", EditText.class);
    // Looked up once and used both for the mConfirm field and as the click target.
    View view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.bt_confirm, "field 'mConfirm'", Button.class);
    view2131624347 = view;
    // A debouncing listener ignores clicks that follow too closely, so a quick double tap does not
    // submit the rating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a repeated call throws here instead of
    // touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHead = null;
    target.mGender = null;
    target.mHeat = null;
    target.mName = null;
    target.mSchool = null;
    target.mPic = null;
    target.mDescribe = null;
    target.mTime = null;
    target.mSincerity = null;
    target.mCharacter = null;
    target.mHappiness = null;
    target.mJudge = null;
    target.mConfirm = null;

    // Detaches the listener so the button no longer holds a reference to the activity.
    view2131624347.setOnClickListener(null);
    view2131624347 = null;

    this.target = null;
  }
}
