/*
 * Connects EditSexActivity's tv_male and tv_female views to mMale and mFemale and sends clicks on
 * both to the same target.onClick(View), which must tell the two apart from the view passed in.
 * unbind clears the fields, detaches both listeners and nulls target, so it can run only once.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class EditSexActivity_ViewBinding<T extends EditSexActivity> implements Unbinder {
  protected T target;

  private View view2131624206;

  private View view2131624207;

  public EditSexActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_male, "field 'mMale' and method 'onClick'");
    target.mMale = finder.castView(view, R.id.tv_male, "field 'mMale'", TextView.class);
    view2131624206 = view;
    // Each click listener captures target, which is why the constructor parameter is declared
    // final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_female, "field 'mFemale' and method 'onClick'");
    target.mFemale = finder.castView(view, R.id.tv_female, "field 'mFemale'", TextView.class);
    view2131624207 = view;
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

    target.mMale = null;
    target.mFemale = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131624206.setOnClickListener(null);
    view2131624206 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;

    this.target = null;
  }
}
