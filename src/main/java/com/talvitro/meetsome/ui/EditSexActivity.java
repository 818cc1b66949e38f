/*
 * Lets the user pick male or female, marking the chosen row with a check icon at its right edge,
 * and submits a change only once per account. The incoming sex extra seeds both the original and
 * the pending value. Taps on the two rows change only the pending value. The right title-bar
 * control closes the screen when nothing changed, asks for confirmation when the stored changed
 * flag is "0", and otherwise shows a hint. Confirming posts the new value, and on success the
 * result, the stored gender and the changed flag are updated and a User event is posted.
 */
package com.talvitro.meetsome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.SpanUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditSexActivity extends BaseActivity {
    @BindView(R.id.tv_male)
    TextView mMale;
    @BindView(R.id.tv_female)
    TextView mFemale;
    /**
     * Value the screen opened with, -1 when the extra is absent; it is compared with newSex to
     * skip a save when nothing changed.
     */
    private int sex;
    /**
     * Pending choice; it starts equal to sex and becomes 1 after a male tap or 2 after a female
     * tap.
     */
    private int newSex;
    /**
     * Shared check icon; its bounds are set once because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable choiceDrawable;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_sex);
        setShownTitle("修改性别");
    }

    @Override
    protected void processLogic() {
        sex = getIntent().getIntExtra("sex", -1);
        newSex = sex;
        choiceDrawable = getResources().getDrawable(R.mipmap.ic_choice);
        choiceDrawable.setBounds(0, 0, choiceDrawable.getIntrinsicWidth(), choiceDrawable.getIntrinsicHeight());
        // Both rows are cleared first so that at most one shows the icon: sex 2 marks only the
        // female row, and -1 marks neither.
        mMale.setCompoundDrawables(null, null, null, null);
        mFemale.setCompoundDrawables(null, null, null, null);
        if (1 == sex) {
            mMale.setCompoundDrawables(null, null, choiceDrawable, null);
        } else if (2 == sex) {
            mFemale.setCompoundDrawables(null, null, choiceDrawable, null);
        }
    }

    @OnClick({R.id.tv_male, R.id.tv_female})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_male:
                mMale.setCompoundDrawables(null, null, choiceDrawable, null);
                mFemale.setCompoundDrawables(null, null, null, null);
                newSex = 1;
                break;
            case R.id.tv_female:
                mMale.setCompoundDrawables(null, null, null, null);
                mFemale.setCompoundDrawables(null, null, choiceDrawable, null);
                newSex = 2;
                break;
            // Opening with 1 and tapping male again leaves newSex equal to sex, so the screen just
            // closes without a request.
            case R.id.tv_right:
                if (newSex == sex) {
                    finish();
                    return;
                }
                if ("0".equals(CommonUtil.getInstance().isSexChanged())) { // 要改性别
                    showSexChangeDialog();
                } else {
                    // Any flag value other than "0", null included, means the single allowed
                    // change has been used.
                    ToastHint.getInstance().showHint(R.string.sex_changed_already);
                }
                break;
        }
    }

    /**
     * The message is a leading line break, the logo image span, then the warning text. Only the
     * confirm button acts; the cancel listener does nothing and the dialog simply closes.
     */
    private void showSexChangeDialog() {
        DisplayUtil.showIOSAlertDialog(this, null,
                new SpannableStringBuilder("\n").append(
                        SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_logo_sex_change))
                        .append("\n\n一个账号只能修改一次哦~\n您确定要变性了吗？\n"),
                "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        post4UpdateInfo();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Sends only the sex field. Both callbacks dismiss the loading dialog first so it never stays
     * on screen.
     */
    private void post4UpdateInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(newSex));
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.app-backend.example/service/user/updateInfo", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(EditSexActivity.this).dismiss();
                Logger.json(result);
                Intent intent = new Intent();
                intent.putExtra("sex", newSex);
                CommonUtil.getInstance().setGender(newSex);
                CommonUtil.getInstance().setSexChanged("1");
                // Result code 131 carries the new value back to the caller under the same "sex"
                // key the screen was opened with.
                setResult(131, intent);
                ToastHint.getInstance().showHint(R.string.edit_success);
                // A fresh User instance is posted on the default EventBus to signal subscribers
                // that profile data changed.
                EventBus.getDefault().post(new User());
                finish();
            }

            @Override
            public void onError(Exception e) {
                // On failure nothing is stored and the screen stays open, so the user can confirm
                // again.
                LoadingDialogUtil.getInstance(EditSexActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.save_fail);
            }
        });
    }
}
