/*
 * Connects EditMottoActivity's views to its fields and handlers. The constructor looks up et_motto
 * and iv_delete, stores them in mMotto and mDelete, forwards finished text edits to
 * target.onTextChanged and clicks to target.onClick, and keeps each view so unbind can detach
 * those listeners; unbind works once and leaves the target fields null.
 */
package com.talvitro.meetsome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class EditMottoActivity_ViewBinding<T extends EditMottoActivity> implements Unbinder {
  protected T target;

  private View view2131624200;

  private TextWatcher view2131624200TextWatcher;

  private View view2131624201;

  public EditMottoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.et_motto, "field 'mMotto' and method 'onTextChanged'");
    target.mMotto = finder.castView(view, R.id.et_motto, "field 'mMotto'", EditText.class);
    view2131624200 = view;
    // The watcher is kept in a field because removeTextChangedListener needs the same instance
    // that was added.
    view2131624200TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards, so the target sees the Editable after each change has been
      // applied.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624200TextWatcher);
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = finder.castView(view, R.id.iv_delete, "field 'mDelete'", ImageView.class);
    view2131624201 = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before the first one
    // has been processed.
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
    // A second unbind finds target already null and throws here, since the views below were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMotto = null;
    target.mDelete = null;

    ((TextView) view2131624200).removeTextChangedListener(view2131624200TextWatcher);
    view2131624200TextWatcher = null;
    view2131624200 = null;
    view2131624201.setOnClickListener(null);
    view2131624201 = null;

    this.target = null;
  }
}
