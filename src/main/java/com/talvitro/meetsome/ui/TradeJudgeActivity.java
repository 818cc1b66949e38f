/*
 * Rating screen for a completed trade. processLogic reads the Market and its list position from
 * the starting Intent and closes at once if no Market was passed. It then fills the header from
 * the Market: portrait, gender, heat rating, name, school, description, trade time and first
 * photo. Confirming with a non-empty comment posts three whole-number ratings and the comment to
 * an evaluate endpoint chosen by the Market's module type. On success the Market is marked state
 * "3" and returned with its position under result code 7768; on failure a toast is shown and the
 * screen stays open.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class TradeJudgeActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mHead;
    @BindView(R.id.iv_gender)
    ImageView mGender;
    @BindView(R.id.rb_heat)
    RatingBar mHeat;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_school)
    TextView mSchool;
    @BindView(R.id.iv_pic)
    ImageView mPic;
    @BindView(R.id.tv_describe)
    TextView mDescribe;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.rb_sincerity)
    RatingBar mSincerity;
    @BindView(R.id.rb_character)
    RatingBar mCharacter;
    @BindView(R.id.rb_happiness)
    RatingBar mHappiness;
    @BindView(R.id.et_judge)
    EditText mJudge;
    @BindView(R.id.bt_confirm)
    Button mConfirm;

    /**
     * Comes from the "market" extra; it is non-null whenever processLogic returns without
     * finishing, and post4Judge depends on that.
     */
    private Market market;
    /**
     * Set to -1 when the caller sent no position; it is passed back unchanged in the result.
     */
    private int    position;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_trade_judge);
        setShownTitle("交易评价");
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        market = (Market) intent.getSerializableExtra("market");
        position = intent.getIntExtra("position", -1);
        if (market == null) {
            finish();
            return;
        }
        ImageLoader.getInstance().loadImage(this, market.getPortrait(), mHead,
                ImageLoader.TYPE.PORTRAIT);
        // 性别标识
        if (market.getSex() == 0) {
            mGender.setVisibility(View.GONE);
        } else if (1 == market.getSex()) {
            mGender.setImageResource(R.mipmap.ic_gender_male);
        } else if (2 == market.getSex()) {
            mGender.setImageResource(R.mipmap.ic_gender_female);
        }
        // 热度
        mHeat.setRating(market.getAvg());
        mName.setText(market.getNickname());
        mSchool.setText(market.getUniversity());
        mDescribe.setText(market.getDescrib());
        mTime.setText(market.getMyTradeTime());
        // Falls back to an empty string when there are no photos, so the loader still receives a
        // non-null URL.
        String picUrl = "";
        if (market.getPhotos() != null && market.getPhotos().length > 0) {
            picUrl = market.getPhotos()[0];
        }
        ImageLoader.getInstance().loadImage(this, picUrl, mPic,
                ImageLoader.TYPE.IMAGE);
    }

    @OnClick(R.id.bt_confirm)
    public void onClick() {
        // Trimmed, so a comment made only of spaces counts as empty and is rejected.
        String judge = mJudge.getText().toString().trim();
        if (TextUtils.isEmpty(judge)) {
            ToastHint.getInstance().showHint(R.string.input_your_judgement);
        } else {
            post4Judge();
        }
    }

    private void post4Judge() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(market.getId()));
        // The cast truncates the rating, so 3.5 stars is sent as "3".
        params.put("sincerity", String.valueOf((int) mSincerity.getRating()));
        params.put("character", String.valueOf((int) mCharacter.getRating()));
        params.put("happiness", String.valueOf((int) mHappiness.getRating()));
        // Read and trimmed again here; it matches the text onClick already checked as non-empty.
        params.put("comment", mJudge.getText().toString().trim());

        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post(getJudgeUrlByType(), params,
                new HttpUtil.ResponseListener() {

                    @Override
                    public void onSuccess(String result) {
                        LoadingDialogUtil.getInstance(TradeJudgeActivity.this).dismiss();
                        Logger.json(result);
                        // Marked "3" locally, so the caller can update its row from the returned
                        // Market without reloading.
                        market.setState("3");
                        Intent intent = new Intent();
                        intent.putExtra("market", market);
                        intent.putExtra("position", position);
                        // The caller recognises this result by code 7768 and can put the updated
                        // Market back at the returned position.
                        setResult(7768, intent);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The loading dialog is dismissed on both paths, so it never stays on
                        // screen after the request ends.
                        LoadingDialogUtil.getInstance(TradeJudgeActivity.this).dismiss();
                        ToastHint.getInstance().showHint(R.string.judge_fail);
                    }
                });
    }

    private String getJudgeUrlByType() {
        String url;
        // Module types 1 to 4 select the fair, demand, share and team endpoints; any other value
        // falls back to the fair endpoint.
        switch (market.getModuleType()) {
            case 1:
                url = "http://api.example/service/fair/evaluate";
                break;
            case 2:
                url = "http://api.example/service/demand/evaluate";
                break;
            case 3:
                url = "http://api.example/service/share/evaluate";
                break;
            case 4:
                url = "http://api.example/service/team/evaluate";
                break;
            default:
                url = "http://api.example/service/fair/evaluate";
                break;
        }
        return url;
    }
}
