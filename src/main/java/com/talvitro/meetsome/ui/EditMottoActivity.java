/*
 * Signature edit screen. It shows the "motto" extra in a text field, with a delete icon visible
 * only while the text has a non-space character. Pressing the right-hand text posts the new
 * signature. On success it stores the signature in CommonUtil, returns it as a result with code
 * 141, posts a User event on the EventBus and finishes.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditMottoActivity extends BaseActivity {
    @BindView(R.id.et_motto)
    EditText mMotto;
    @BindView(R.id.iv_delete)
    ImageView mDelete;
    private String motto;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_motto);
        setShownTitle("编辑签名");
    }

    @Override
    protected void processLogic() {
        // Hidden first. Because setText below goes through the text watcher, onTextChanged then
        // shows the icon again if the passed motto is not blank.
        mDelete.setVisibility(View.GONE);
        motto = getIntent().getStringExtra("motto");
        mMotto.setText(motto);
    }

    @Override
    @OnClick(R.id.iv_delete)
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_delete:
                mMotto.setText("");
                break;
            case R.id.tv_right:
                // A blank or whitespace-only signature is rejected with a hint. Otherwise the text
                // is posted as typed, spaces included.
                if (TextUtils.isEmpty(mMotto.getText().toString().trim()))
                    ToastHint.getInstance().showHint(R.string.input_signature);
                else
                    post4UpdateInfo();
                break;

        }
    }

    @OnTextChanged(value = R.id.et_motto, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        // Both checks test the same text. The icon shows only when that text has at least one
        // non-space character.
        if (!TextUtils.isEmpty(mMotto.getText().toString().trim()) && !TextUtils.isEmpty(editable.toString().trim()))
            mDelete.setVisibility(View.VISIBLE);
        else
            mDelete.setVisibility(View.GONE);
    }

    private void post4UpdateInfo() {
        Map<String, String> params = new HashMap<>();
        // Sent untrimmed under the key "signatrue"; the result extra and the stored signature use
        // the same untrimmed text.
        params.put("signatrue", mMotto.getText().toString());
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.social-app.example/service/user/updateInfo", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(EditMottoActivity.this).dismiss();
                Logger.json(result);
                Intent intent = new Intent();
                intent.putExtra("motto", mMotto.getText().toString());
                CommonUtil.getInstance().setSignature(mMotto.getText().toString());
                // The caller can match on result code 141 and read the saved text from the "motto"
                // extra.
                setResult(141, intent);
                ToastHint.getInstance().showHint(R.string.edit_success);
                // The User is newly constructed with nothing set here, so it acts only as a change
                // signal to subscribers.
                EventBus.getDefault().post(new User());
                finish();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(EditMottoActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.save_fail);
            }
        });
    }
}
