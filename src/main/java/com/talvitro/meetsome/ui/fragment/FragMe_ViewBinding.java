/*
 * Binds FragMe's views: the constructor finds each required view in the source, casts it and
 * stores it in the fragment's fields, and routes clicks on the portrait and the right-hand icon to
 * FragMe.onClick through debouncing listeners. It keeps those two views so unbind can remove their
 * listeners, then clears the fragment's fields and its own target.
 */
package com.talvitro.meetsome.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class FragMe_ViewBinding<T extends FragMe> implements Unbinder {
  protected T target;

  private View headView;

  private View rightView;

  public FragMe_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMe = finder.findRequiredViewAsType(source, R.id.rv_me, "field 'mMe'", RecyclerView.class);
    View view;
    // The description string is used in the error raised if the view is missing or of another
    // type.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHead' and method 'onClick'");
    target.mHead = finder.castView(view, R.id.iv_head, "field 'mHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'mGender'", ImageView.class);
    target.mHeat = finder.findRequiredViewAsType(source, R.id.rb_heat, "field 'mHeat'", RatingBar.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mSignContent = finder.findRequiredViewAsType(source, R.id.tv_sign_content, "field 'mSignContent'", TextView.class);
    // iv_right has no field in FragMe; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    rightView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMe = null;
    target.mHead = null;
    target.mGender = null;
    target.mHeat = null;
    target.mName = null;
    target.mSchool = null;
    target.mSignContent = null;

    headView.setOnClickListener(null);
    headView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
