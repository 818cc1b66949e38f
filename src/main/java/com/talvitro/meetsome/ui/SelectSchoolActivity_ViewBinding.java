/*
 * Connects SelectSchoolActivity's search input and school list to the layout and forwards every
 * finished text edit to onTextChangedListener. The watcher object is kept so unbind removes the
 * same instance it added; unbind then clears the fields and throws if the bindings were already
 * cleared.
 */
package com.talvitro.meetsome.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class SelectSchoolActivity_ViewBinding<T extends SelectSchoolActivity> implements Unbinder {
  protected T target;

  private View view2131624345;

  /**
   * Held so unbind can pass the identical watcher to removeTextChangedListener; a new instance
   * would not match the registered one.
   */
  private TextWatcher view2131624345TextWatcher;

  public SelectSchoolActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContent' and method 'onTextChangedListener'");
    target.mContent = finder.castView(view, R.id.et_content, "field 'mContent'", EditText.class);
    view2131624345 = view;
    view2131624345TextWatcher = new TextWatcher() {
      // Only afterTextChanged forwards; the other two callbacks do nothing, so the activity sees
      // the whole edited text once per change.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChangedListener(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624345TextWatcher);
    target.mSchools = finder.findRequiredViewAsType(source, R.id.rv_school, "field 'mSchools'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mSchools = null;

    ((TextView) view2131624345).removeTextChangedListener(view2131624345TextWatcher);
    view2131624345TextWatcher = null;
    view2131624345 = null;

    this.target = null;
  }
}
