/*
 * Changes the phone number in two steps. The code text requests a verification code for the
 * entered number and keeps the response body as the expected code. Commit then compares the
 * entered code with it on the device before posting the number and the code. On success it stores
 * the number in CommonUtil, returns it with result code 151 and finishes. The code label doubles
 * as state: a request is sent only while it shows its initial text.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class EditPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.tv_code)
    TextView mGetCode;
    @BindView(R.id.bt_commit)
    Button mCommit;

    /**
     * Holds the last non-empty body from the code request. It stays null until one arrives, and
     * equals(null) is false, so commit shows the wrong-code hint until then.
     */
    private String code;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_phone);
        setShownTitle("修改手机");
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        mGetCode.setText("获取验证码");
    }

    @Override
    @OnClick({R.id.tv_code, R.id.bt_commit})
    public void onClick(View view) {
        // The keyboard is hidden before handling either bound click.
        DisplayUtil.hideInputMethod(this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_code:
                // Compares against the label set in processLogic. Once a code arrives the label
                // changes, so further taps send nothing for the life of this screen.
                if ("获取验证码".equals(mGetCode.getText().toString())) {
                    if (TextUtils.isEmpty(mPhone.getText().toString().trim()))
                        ToastHint.getInstance().showHint(R.string.input_mobile);
                    else
                        getPhoneCode();
                }
                break;
            case R.id.bt_commit:
                if (TextUtils.isEmpty(mPhone.getText().toString().trim()))
                    ToastHint.getInstance().showHint(R.string.input_mobile);
                else {
                    if (TextUtils.isEmpty(mCode.getText().toString().trim()))
                        ToastHint.getInstance().showHint(R.string.input_verify_code);
                    else if (mCode.getText().toString().trim().equals(code)) {
                        post4UpdateInfo();
                    } else
                        ToastHint.getInstance().showHint(R.string.wrong_verfiy_code);
                }
                break;
        }
    }

    public void getPhoneCode() {
        Map<String, String> params = new HashMap<>();
        // Sent untrimmed here, while commit posts the trimmed number. A number typed with a
        // trailing space is therefore sent in two different forms.
        params.put("mobile", mPhone.getText().toString());
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get("http://www.social-app.example/service/user/change_mobile_code", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(EditPhoneActivity.this).dismiss();
                // An empty reply leaves the label at its initial text, so the user can request
                // again, and no hint is shown.
                if (!TextUtils.isEmpty(result)) {
                    code = result;
                    mGetCode.setText("已发送");
                    ToastHint.getInstance().showHint(R.string.verify_code_sent_already);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(EditPhoneActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.get_data_fail);
            }
        });
    }

    private void post4UpdateInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getText().toString().trim());
        params.put("code", mCode.getText().toString().trim());
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.social-app.example/service/user/change_mobile", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(EditPhoneActivity.this).dismiss();
                Logger.json(result);
                Intent intent = new Intent();
                // The result extra and the stored mobile number use the untrimmed text, unlike the
                // trimmed value that was posted.
                intent.putExtra("phone", mPhone.getText().toString());
                CommonUtil.getInstance().setMobile(mPhone.getText().toString());
                setResult(151, intent);
                ToastHint.getInstance().showHint(R.string.edit_success);
                finish();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(EditPhoneActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.save_fail);
            }
        });
    }
}
