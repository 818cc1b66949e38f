/*
 * Connects LoginActivity's views to its fields. The two text inputs are only looked up and cast,
 * while mForgetPass, mRegister, mWeChat, mQQ, mWeibo and the login button are each stored and
 * given a debounced listener that calls target.click(View). unbind nulls all eight target fields,
 * detaches the six listeners and clears target, so a second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view so unbind can remove its listener; the two EditTexts need none
   * because nothing is attached to them.
   */
  private View view2131624187;

  private View view2131624188;

  private View view2131624191;

  private View view2131624192;

  private View view2131624193;

  private View view2131624190;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used here because no listener
    // needs the raw View afterwards.
    target.mUsername = finder.findRequiredViewAsType(source, R.id.et_username, "field 'mUsername'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_forget_pass, "field 'mForgetPass' and method 'click'");
    target.mForgetPass = finder.castView(view, R.id.iv_forget_pass, "field 'mForgetPass'", ImageView.class);
    view2131624187 = view;
    // All six listeners call the same click(View) method, passing the tapped view so the activity
    // can see which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register_account, "field 'mRegister' and method 'click'");
    target.mRegister = finder.castView(view, R.id.iv_register_account, "field 'mRegister'", ImageView.class);
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'mWeChat' and method 'click'");
    target.mWeChat = finder.castView(view, R.id.iv_wechat, "field 'mWeChat'", ImageView.class);
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'mQQ' and method 'click'");
    target.mQQ = finder.castView(view, R.id.iv_qq, "field 'mQQ'", ImageView.class);
    view2131624192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weibo, "field 'mWeibo' and method 'click'");
    target.mWeibo = finder.castView(view, R.id.iv_weibo, "field 'mWeibo'", ImageView.class);
    view2131624193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'click'");
    target.mLogin = finder.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    view2131624190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first; a null here means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUsername = null;
    target.mPassword = null;
    target.mForgetPass = null;
    target.mRegister = null;
    target.mWeChat = null;
    target.mQQ = null;
    target.mWeibo = null;
    target.mLogin = null;

    // Each stored view has its listener set to null before the reference is dropped, so a view
    // that outlives the activity cannot call click on it.
    view2131624187.setOnClickListener(null);
    view2131624187 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624192.setOnClickListener(null);
    view2131624192 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;
    view2131624190.setOnClickListener(null);
    view2131624190 = null;

    this.target = null;
  }
}
