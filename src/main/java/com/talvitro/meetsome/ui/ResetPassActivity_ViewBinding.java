/*
 * Connects a ResetPassActivity to its two password fields and its confirm button, and undoes that
 * in unbind. The confirm field's watcher forwards only after-change events to onTextChanged, and
 * the button's debouncing listener calls onConfirClicked. The two view fields keep those views so
 * unbind can detach the listeners. After that, target is cleared and any second unbind throws.
 */
package com.talvitro.meetsome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class ResetPassActivity_ViewBinding<T extends ResetPassActivity> implements Unbinder {
  protected T target;

  private View view2131624260;

  private View view2131624328;

  /**
   * Stored because removeTextChangedListener must be given the same instance that was added.
   */
  private TextWatcher view2131624328TextWatcher;

  public ResetPassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.et_confirm_pass, "field 'mConfirPass' and method 'onTextChanged'");
    target.mConfirPass = finder.castView(view, R.id.et_confirm_pass, "field 'mConfirPass'", EditText.class);
    view2131624328 = view;
    view2131624328TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624328TextWatcher);
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm' and method 'onConfirClicked'");
    target.mConfirm = finder.castView(view, R.id.btn_confirm, "field 'mConfirm'", Button.class);
    view2131624260 = view;
    // The clicked view is passed on to onConfirClicked, which ignores it and calls setPassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPassword = null;
    target.mConfirPass = null;
    target.mConfirm = null;

    ((TextView) view2131624328).removeTextChangedListener(view2131624328TextWatcher);
    view2131624328TextWatcher = null;
    view2131624328 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;

    this.target = null;
  }
}
