/*
 * Looks up PerfectInfoActivity's views by resource id, assigns them to the activity's fields, and
 * attaches listeners that forward portrait and confirm clicks and nickname edits to the activity.
 * The views that carry listeners are kept in fields so unbind can detach exactly those listeners.
 * The constructor does all the binding. unbind nulls every field it set and then clears target, so
 * a second call throws.
 */
package com.talvitro.meetsome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class PerfectInfoActivity_ViewBinding<T extends PerfectInfoActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; unbind checks this field to refuse a second call.
   */
  protected T target;

  private View llAddPortraitView;

  private View etNicknameView;
  private TextWatcher etNicknameTextWatcher;

  private View btnConfirmView;

  public PerfectInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed the view; castView then checks the view's type.
    view = finder.findRequiredView(source, R.id.ll_add_portrait, "field 'mAddPortrait' and method 'addPortrait'");
    target.mAddPortrait = finder.castView(view, R.id.ll_add_portrait, "field 'mAddPortrait'", RelativeLayout.class);
    llAddPortraitView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on the portrait area opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPortrait(p0);
      }
    });
    target.mTvPortrait = finder.findRequiredViewAsType(source, R.id.tv_add_portrait, "field 'mTvPortrait'", TextView.class);
    target.mPortrait = finder.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);
    target.mGender = finder.findRequiredViewAsType(source, R.id.tb_gender, "field 'mGender'", ToggleButton.class);
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mNickname' and method 'afterTextChanged'");
    target.mNickname = finder.castView(view, R.id.et_nickname, "field 'mNickname'", EditText.class);
    etNicknameView = view;
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback the activity
    // asked for; the other two callbacks are intentionally empty.
    etNicknameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etNicknameTextWatcher);
    target.mSignature = finder.findRequiredViewAsType(source, R.id.et_signature, "field 'mSignature'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm' and method 'submit'");
    target.mConfirm = finder.castView(view, R.id.btn_confirm, "field 'mConfirm'", Button.class);
    btnConfirmView = view;
    // The confirm button gets the same debounced forwarding, so one quick double tap does not run
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddPortrait = null;
    target.mTvPortrait = null;
    target.mPortrait = null;
    target.mGender = null;
    target.mNickname = null;
    target.mSignature = null;
    target.mConfirm = null;

    // Listeners are detached from the saved views because the activity's fields were already
    // nulled above.
    llAddPortraitView.setOnClickListener(null);
    llAddPortraitView = null;

    ((TextView) etNicknameView).removeTextChangedListener(etNicknameTextWatcher);
    etNicknameTextWatcher = null;
    etNicknameView = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
