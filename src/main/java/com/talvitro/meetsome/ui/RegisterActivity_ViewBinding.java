/*
 * Connects RegisterActivity's phone and code inputs and its register and send buttons to their
 * layout views, and routes taps on both buttons to the activity's onClick(View). The constructor
 * fills the target's fields and attaches listeners; unbind is then called once to null them and
 * detach the listeners, and a second call throws.
 */
package com.talvitro.meetsome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Button views kept only so unbind can detach their click listeners.
   */
  private View view2131624335;

  private View view2131624181;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mIdentify = finder.findRequiredViewAsType(source, R.id.et_identify, "field 'mIdentify'", EditText.class);
    // The description strings appear in the error ButterKnife raises when a view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.btn_register, "field 'mRegister'", Button.class);
    view2131624335 = view;
    // Debouncing collapses rapid repeated taps into one call; both buttons share onClick, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mSend' and method 'onClick'");
    target.mSend = finder.castView(view, R.id.iv_send, "field 'mSend'", ImageView.class);
    view2131624181 = view;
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

    target.mPhone = null;
    target.mIdentify = null;
    target.mRegister = null;
    target.mSend = null;

    view2131624335.setOnClickListener(null);
    view2131624335 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;

    this.target = null;
  }
}
