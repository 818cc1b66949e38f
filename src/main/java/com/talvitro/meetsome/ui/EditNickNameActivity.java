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

/**
 * Nickname edit screen. It shows the "nickName" extra in a text field, with a delete icon visible
 * only while the text is not blank. Pressing the right-hand text posts the trimmed nickname. On
 * success it stores that nickname in CommonUtil, returns it with result code 121, posts a User
 * event and finishes. The same trimmed value is used for the request, the result and local
 * storage.
 */
public class EditNickNameActivity extends BaseActivity {
    @BindView(R.id.et_nick_name)
    EditText mNickName;
    @BindView(R.id.iv_delete)
    ImageView mDelete;
    private String nickName;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_nick_name);
        setShownTitle("修改昵称");
    }

    @Override
    protected void processLogic() {
        // Hidden first. The setText below goes through the text watcher, so onTextChanged shows
        // the icon again when the passed nickname is not blank.
        mDelete.setVisibility(View.GONE);
        nickName = getIntent().getStringExtra("nickName");
        mNickName.setText(nickName);
    }

    @Override
    @OnClick(R.id.iv_delete)
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_delete:
                mNickName.setText("");
                break;
            case R.id.tv_right:
                // A blank or whitespace-only nickname is rejected with a hint, so trimming below
                // never sends an empty value from this path.
                if (TextUtils.isEmpty(mNickName.getText().toString().trim()))
                    ToastHint.getInstance().showHint(R.string.input_nickname);
                else
                    post4UpdateInfo();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_nick_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        // Both conditions read the same text. For example, "  " hides the icon and " a" shows it.
        if (!TextUtils.isEmpty(mNickName.getText().toString().trim()) && !TextUtils.isEmpty(editable.toString().trim()))
            mDelete.setVisibility(View.VISIBLE);
        else
            mDelete.setVisibility(View.GONE);
    }

    private void post4UpdateInfo() {
        Map<String, String> params = new HashMap<>();
        // Trimmed before sending, so " Ann " is stored on the server as "Ann".
        params.put("nickname", mNickName.getText().toString().trim());
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.social-app.example/service/user/updateInfo", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(EditNickNameActivity.this).dismiss();
                Logger.json(result);
                Intent intent = new Intent();
                intent.putExtra("nickName", mNickName.getText().toString().trim());
                CommonUtil.getInstance().setNickname(mNickName.getText().toString().trim());
                // The caller can match on result code 121 and read the trimmed name from the
                // "nickName" extra.
                setResult(121, intent);
                ToastHint.getInstance().showHint(R.string.edit_success);
                // The User is newly constructed with nothing set here, so it acts only as a change
                // signal to EventBus subscribers.
                EventBus.getDefault().post(new User());
                finish();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(EditNickNameActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.save_fail);
            }
        });
    }
}
