/*
 * Lets the user request an SMS verification code for a mobile number, then passes that number and
 * the typed code to ResetPassActivity to reset a forgotten password. The send icon checks the
 * number with StringUtil.isMobile before a GET to the code endpoint; a loading dialog is shown
 * first and dismissed by both callbacks. The next button is enabled only while the code field
 * holds at least four characters, and on click it rechecks that both fields are non-empty.
 * FindPasswordActivity_ViewBinding fills the view fields and routes clicks and text changes to the
 * handlers here.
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
import butterknife.OnTextChanged;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.StringUtil;
import com.talvitro.meetsome.util.ToastHint;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_identify)
    EditText mIdentify;
    @BindView(R.id.iv_send)
    ImageView mSend;
    @BindView(R.id.btn_next)
    Button mNext;

    /**
     * Holds the raw response body from the last successful code request.
     */
    private String verifyCode;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_password);
        setShownTitle(R.string.find_password);
        setRightTextVisibility(false);
    }

    /**
     * Nothing runs after binding; all work starts from user clicks.
     */
    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.iv_send, R.id.btn_next})
    public void onClickSth(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                // The number is trimmed before validation, so leading or trailing spaces alone do
                // not cause the error hint.
                if (StringUtil.isMobile(mPhone.getText().toString().trim())) {
                    sendVerifyCode();
                } else {
                    ToastHint.getInstance().showHint(R.string.mobile_error);
                }
                break;
            case R.id.btn_next:
                // The checks run in order and return early, so only the first missing field gets a
                // hint and no intent is built.
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    ToastHint.getInstance().showHint(R.string.input_mobile);
                    return;
                }
                if (TextUtils.isEmpty(mIdentify.getText().toString().trim())) {
                    ToastHint.getInstance().showHint(R.string.null_verify_code);
                    return;
                }
                Intent intent = new Intent(FindPasswordActivity.this, ResetPassActivity.class);
                // Values go out under the keys "mobile", "code" and "isFind", so the receiving
                // screen must read the same names.
                intent.putExtra("mobile", mPhone.getText().toString().trim());
                intent.putExtra("code", mIdentify.getText().toString().trim());
                intent.putExtra("isFind", true);
                startActivity(intent);
                break;
        }
    }

    @OnTextChanged(value = R.id.et_identify, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChange(CharSequence s) {
        // Runs after every edit of the code field. For example, "123" leaves next disabled, a
        // fourth digit enables it, and deleting one disables it again.
        mNext.setEnabled(s.length() >= 4);
    }

    private void sendVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getText().toString().trim());
        // The dialog is dismissed in both onSuccess and onError, so either outcome closes it.
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get("https://www.app-service.example/service/user/code", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                LoadingDialogUtil.getInstance(FindPasswordActivity.this).dismiss();
                verifyCode = response;
                ToastHint.getInstance().showHint(R.string.verify_code_sent_already);
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(FindPasswordActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.get_verify_code_fail);
            }
        });
    }
}
