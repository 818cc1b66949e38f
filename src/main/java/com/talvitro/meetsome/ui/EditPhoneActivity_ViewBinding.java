/*
 * Looks up the phone entry, code entry, get-code text and commit button on the source and stores
 * each into the matching activity field. Both clickable views route their clicks to the activity's
 * onClick through debouncing listeners. The two clickable views are kept so unbind can detach
 * those listeners. Unbind then nulls every field it set, and a second call throws.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class EditPhoneActivity_ViewBinding<T extends EditPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener installed on it; unbind clears it afterwards.
   */
  private View mGetCodeView;

  private View mCommitView;

  public EditPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    View view;
    // One untyped lookup serves both the typed field and the listener, so the view is fetched once
    // and cast separately.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = finder.castView(view, R.id.tv_code, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.bt_commit, "field 'mCommit'", Button.class);
    mCommitView = view;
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
    // A null target means unbind already ran, because its last step clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mGetCode = null;
    target.mCode = null;
    target.mCommit = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mCommitView.setOnClickListener(null);
    mCommitView = null;

    this.target = null;
  }
}
