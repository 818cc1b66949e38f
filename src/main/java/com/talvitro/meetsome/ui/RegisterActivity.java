/*
 * Collects a phone number and a verification code. The send icon asks the server to text a code to
 * a number that passes the mobile-format check. The register button, once both fields are
 * non-empty, hands the code and number to ResetPassActivity, which sets the password and performs
 * the registration. No isFind extra is added, so ResetPassActivity falls back to false and posts
 * to the register endpoint rather than the reset one.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.StringUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.et_phone) EditText mPhone;
  @BindView(R.id.et_identify) EditText mIdentify;
  @BindView(R.id.btn_register) Button mRegister;
  @BindView(R.id.iv_send) ImageView mSend;

  @Override
  protected void loadViewLayout() {
    setContentView(R.layout.activity_register);
    setActionBarVisibility(false);
  }

  @Override
  protected void processLogic() {

  }

  /**
   * One handler serves both views, and super.onClick runs for every click before the id switch.
   */
  @OnClick({R.id.iv_send, R.id.btn_register})
  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.iv_send:
        // The send path checks the number's format with StringUtil.isMobile, while the register
        // path below only checks that the fields are non-empty.
        if (StringUtil.isMobile(mPhone.getText().toString().trim())){
          getIdentifyCode(mPhone.getText().toString().trim());
        } else {
          ToastHint.getInstance().showHint(R.string.mobile_error);
        }

        break;
      case R.id.btn_register:
        if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
          ToastHint.getInstance().showHint(R.string.input_mobile);
          return;
        }

        if (TextUtils.isEmpty(mIdentify.getText().toString().trim())) {
          ToastHint.getInstance().showHint(R.string.input_verify_code);
          return;
        }
        // Both values are trimmed again as they are read, so ResetPassActivity receives exactly
        // the text that was checked.
        Intent intent = new Intent(this, ResetPassActivity.class);
        intent.putExtra("code",mIdentify.getText().toString().trim());
        intent.putExtra("mobile", mPhone.getText().toString().trim());
        startActivity(intent);
        break;
    }
  }

  /**
   * Shows a loading dialog and sends a GET with the number as the mobile parameter. Both callbacks
   * dismiss the dialog and write only to the log, not to the user.
   */
  private void getIdentifyCode(String mobile) {
    Map<String,String> params = new HashMap<>();
    params.put("mobile", mobile);
    LoadingDialogUtil.getInstance(this).show();
    HttpUtil.getInstance(this).get("https://www.app-service.example/service/user/code", params, new HttpUtil.ResponseListener() {
      @Override
      public void onSuccess(String res) {
        LoadingDialogUtil.getInstance(RegisterActivity.this).dismiss();
        Logger.i("验证码已发送");
      }

      @Override
      public void onError(Exception e) {
        LoadingDialogUtil.getInstance(RegisterActivity.this).dismiss();
        Logger.e(e.getMessage(), e);
      }
    });
  }
}
