/*
 * Sets a password for the mobile number and verification code passed in by intent, then either
 * resets an existing account or registers a new one. A watcher on the confirm field enables the
 * button only while both password fields are non-empty. The button checks that the two passwords
 * match and have at least six characters, then posts code, password and mobile to the endpoint
 * chosen by isFind.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ResetPassActivity extends BaseActivity {

  @BindView(R.id.et_password) EditText mPassword;
  @BindView(R.id.et_confirm_pass) EditText mConfirPass;
  @BindView(R.id.btn_confirm) Button mConfirm;
  private String mobile, code;
  /**
   * Overwritten from the intent in processLogic. False selects the register endpoint, true the
   * reset one.
   */
  private boolean isFind = false;

  @Override
  protected void loadViewLayout() {
    setContentView(R.layout.activity_reset_password);
    setShownTitle(R.string.reset_password);
    setRightTextVisibility(false);
  }

  @Override
  protected void processLogic() {
    Intent intent = getIntent();
    mobile = intent.getStringExtra("mobile");
    code = intent.getStringExtra("code");
    isFind = intent.getBooleanExtra("isFind", false);
  }

  /**
   * Runs only on edits to the confirm field and reads the password field as it stands at that
   * moment. For example, "abc123" against "   " trims to empty and disables the button.
   */
  @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED,
                 value = R.id.et_confirm_pass)
  public void onTextChanged(Editable editable) {
    if (TextUtils.isEmpty(mPassword.getText().toString().trim()) || TextUtils.isEmpty(
      editable.toString().trim())) {
      mConfirm.setEnabled(false);
    } else {
      mConfirm.setEnabled(true);
    }
  }

  @OnClick(R.id.btn_confirm)
  public void onConfirClicked(View view) {
    setPassword();
  }

  /**
   * The mismatch check comes before the length check, so "abc" against "abd" shows the
   * different-password hint, not the too-short one. Both checks use trimmed text, so "abc123 "
   * equals "abc123" and counts as six characters.
   */
  private void setPassword() {
    if (!mPassword.getText().toString().trim().equals(mConfirPass.getText().toString().trim())) {
      ToastHint.getInstance().showHint(R.string.different_password);
      return;
    } else if (mPassword.getText().toString().trim().length() < 6) {
      ToastHint.getInstance().showHint(R.string.password_less_6);
      return;
    }

    Map<String,String> params = new HashMap<>();
    params.put("code", code);
    params.put("password", mPassword.getText().toString().trim());
    params.put("mobile", mobile);
    LoadingDialogUtil.getInstance(this).show();
    // Only the reset path inspects the response, and anything other than the exact string SUCCESS
    // is shown as a failure. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
    // LoginActivity in the task.
    if (isFind) {
      HttpUtil.getInstance(this).post("https://www.app-service.example/service/user/resetPassWord", params, new HttpUtil.ResponseListener() {
        @Override
        public void onSuccess(String res) {
          LoadingDialogUtil.getInstance(ResetPassActivity.this).dismiss();
          if ("SUCCESS".equals(res)) {
            startActivity(new Intent(ResetPassActivity.this, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
          } else {
            ToastHint.getInstance().showHint(R.string.get_data_fail);
          }
        }

        @Override
        public void onError(Exception e) {
          LoadingDialogUtil.getInstance(ResetPassActivity.this).dismiss();
          ToastHint.getInstance().showHint(R.string.get_data_fail);
        }
      });
    } else {
      // The response text is not examined here. The trimmed password goes to PerfectInfoActivity
      // inside a Bundle stored under the extra "info".
      HttpUtil.getInstance(this).post("https://www.app-service.example/service/user/register", params, new HttpUtil.ResponseListener() {
        @Override
        public void onSuccess(String res) {
          LoadingDialogUtil.getInstance(ResetPassActivity.this).dismiss();
          // 跳转到完善个人基本信息页面
          Intent intent = new Intent(ResetPassActivity.this, PerfectInfoActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("password", mPassword.getText().toString().trim());
          intent.putExtra("info", bundle);
          startActivity(intent);
        }

        @Override
        public void onError(Exception e) {
          LoadingDialogUtil.getInstance(ResetPassActivity.this).dismiss();
          // A refused register (wrong code, mobile taken) arrives here too; the user is told.
          Logger.e("error:", e);
          ToastHint.getInstance().showHint(R.string.get_data_fail);
        }
      });
    }

  }
}
