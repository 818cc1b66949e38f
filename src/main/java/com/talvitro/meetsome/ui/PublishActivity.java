/*
 * Lets a user compose and submit a post of one of four kinds, chosen by the integer "type" extra
 * (1 to 4). processLogic reads that type and calls setShowByType, which relabels fields and shows
 * or hides rows for that kind. Radio-button and text callbacks then keep tradeType, sexType and
 * the manual-delete toggle in step with the form. Pressing confirm validates the fields for the
 * current type and uploads mPictures through QiNiuUtil; only the upload's success callback calls
 * post4Publish. post4Publish builds the form parameters and posts them to the URL that
 * getPublishUrlByType picks, and a successful reply is parsed into a Market and handed back to the
 * caller before the screen closes.
 */
package com.talvitro.meetsome.ui;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.adapter.CommonAddPicAdapter;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.QiNiuUtil;
import com.talvitro.meetsome.util.StringUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.CustomGridView;
import com.orhanobut.logger.Logger;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc :   发布页面
 */
public class PublishActivity extends BaseActivity {
    /**
     * Request code passed to PermissionsActivity; onActivityResult matches it to open the image
     * picker once that activity returns result code 0.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x100;
    /**
     * Upper bound on pictures per post; the picker is always asked for MAX_PIC_NUM minus the
     * pictures already held, e.g. 9 - 4 = 5 more.
     */
    private static final int MAX_PIC_NUM = 9;
    /**
     * Both are checked together before the picker opens; if any one is missing, the request is
     * routed through PermissionsActivity first.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    @BindView(R.id.cgv_pictures)
    CustomGridView mGridPhotos;
    /**
     * Duration text; it is sent as "duration" only when mDelManual is unchecked.
     */
    @BindView(R.id.et_last_time)
    EditText mLastTime;
    /**
     * Checked means the post is ended manually, which is sent as auto_finish "0"; typing in
     * mLastTime unchecks it and clearing that text checks it again.
     */
    @BindView(R.id.rb_del_manual)
    RadioButton mDelManual;
    @BindView(R.id.rg_trade_gender)
    RadioGroup mTradeGender;
    @BindView(R.id.btn_confirm)
    Button mConfirm;
    @BindView(R.id.tv_trade_to)
    TextView mGoodTradeTo;
    @BindView(R.id.tv_good_desc)
    TextView mGoodDesc;
    @BindView(R.id.et_desc)
    EditText mDesc;
    @BindView(R.id.tv_good_detail)
    TextView mGoodDetail;
    @BindView(R.id.et_good_amount)
    EditText mGoodAmount;
    @BindView(R.id.rl_unit_price)
    RelativeLayout mUnitPriceLayout;
    @BindView(R.id.rl_trade_good)
    RelativeLayout mTradeGoodLayout;
    @BindView(R.id.et_unit_price)
    EditText mUnitPrice;
    @BindView(R.id.et_trade_good)
    EditText mTradeGood;
    @BindView(R.id.rl_three_reward)
    RelativeLayout mThreeRewardLayout;
    @BindView(R.id.tv_three_reward)
    TextView mThreeRewardTitle;
    @BindView(R.id.et_three_reward)
    EditText mThreeReward;
    @BindView(R.id.rl_three_hurry_up)
    RelativeLayout mThreeHurryUpLayout;
    @BindView(R.id.tv_three_hurry_up)
    TextView mThreehurryUpTitle;
    @BindView(R.id.rb_three_hurry_up)
    RadioButton mThreeHurryUp;
    @BindView(R.id.rl_market_good_amount)
    RelativeLayout mMarketGoodAmountLayout;
    /**
     * Its checked state is read into is_urgent for types 2 and 4.
     */
    @BindView(R.id.rb_vip)
    RadioButton mVip;
    @BindView(R.id.rg_three_hurry_up)
    RadioGroup mThreeHurryUpGroup;
    @BindView(R.id.rg_trade_type)
    RadioGroup mTradeType;
    private PermissionsChecker mPermissionsChecker;
    private CommonAddPicAdapter mAdapter;
    /**
     * Local paths of the chosen pictures; mAdapter is built over this list, a click on the grid
     * cell at index mPictures.size() opens the picker, and the whole list is given to the
     * uploader.
     */
    private List<String> mPictures = new ArrayList<>();
    // 交易类型
    private int tradeType = 0;
    // 与那个性别交易
    private int sexType = 0;
    // 发布的类型
    private int type = -1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_publish);
        setShownTitle(R.string.publish);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {

        // A missing extra yields -1 and the screen is closed; the switch labels mark 1 as market,
        // 2 as demand, 3 as service and 4 as activity.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
        }

        mPermissionsChecker = new PermissionsChecker(this);
        // Built over mPictures; every change to that list in this class is followed by
        // notifyDataSetChanged so the grid redraws.
        mAdapter = new CommonAddPicAdapter(this, mPictures);
        mAdapter.setOnPictureDeleteListener(new CommonAddPicAdapter.OnPictureDeleteListener() {
            @Override
            public void onPictureDelte(int position) {
                // The delete position is used directly as an index into mPictures.
                mPictures.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mGridPhotos.setAdapter(mAdapter);
        // The form starts with no fixed duration, so auto_finish defaults to "0".
        mDelManual.setChecked(true);

        // 设置不同类型发布的展示
        setShowByType();
    }

    /**
     * First resets the optional rows to a default where only the reward row is visible, then
     * overrides labels, hints and visibility for the current type; a type outside 1 to 4 keeps the
     * defaults.
     */
    private void setShowByType() {
        // 默认设置
        mUnitPriceLayout.setVisibility(View.GONE);
        mTradeGoodLayout.setVisibility(View.GONE);
        mThreeRewardLayout.setVisibility(View.VISIBLE);
        mThreeHurryUpLayout.setVisibility(View.GONE);
        mMarketGoodAmountLayout.setVisibility(View.GONE);

        switch (type) {
            case 1: // 集市
                mGoodDesc.setText(R.string.good_desc);
                mDesc.setHint("请描述一下您的宝贝：（请少于150个字）");
                mGoodDetail.setText(R.string.good_detail);
                mGoodTradeTo.setText(R.string.trade_to);
                // Market posts swap the reward row for unit price, traded good and amount rows;
                // the price and good rows are toggled again later by the trade-type radios.
                mThreeRewardLayout.setVisibility(View.GONE);
                mUnitPriceLayout.setVisibility(View.VISIBLE);
                mTradeGoodLayout.setVisibility(View.VISIBLE);
                mThreeHurryUpLayout.setVisibility(View.GONE);
                mMarketGoodAmountLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // 需求
                mGoodDesc.setText("需求描述");
                mDesc.setHint("请描述一下您的需求：（请少于150个字）");
                mGoodDetail.setText("需求详情");
                mGoodTradeTo.setText("需求对象筛选");
                mThreeRewardTitle.setText("需求提供报酬");
                mThreeReward.setHint(R.string.hint_trade_reward);
                mThreehurryUpTitle.setText("需求紧急程度");
                mVip.setVisibility(View.GONE);
                break;
            case 3: // 服务
                mGoodDesc.setText("服务描述");
                mDesc.setHint("请描述一下您的服务：（请少于150个字）");
                mGoodDetail.setText("服务详情");
                mGoodTradeTo.setText("服务对象筛选");
                mThreeRewardTitle.setText("服务索要报酬");
                // Reuses the shared reward hint with one word removed, so the service hint reads
                // as asking for payment rather than offering it.
                mThreeReward.setHint(getString(R.string.hint_trade_reward).replace("提供", ""));
                mThreehurryUpTitle.setText("    其他方式    ");
                mVip.setVisibility(View.GONE);
                mThreeHurryUp.setText("有意者打听一下");
                break;
            case 4: // 活动
                mGoodDesc.setText("活动描述");
                mDesc.setHint("例：求9个人组队打球（描述文字请少于150个字）");
                mGoodDetail.setText("活动详情");
                mGoodTradeTo.setText("活动对象筛选");
                mThreeRewardTitle.setText("活动提供报酬");
                // Replaces the length-limit part of the shared hint so the reward reads as
                // optional for activities, which matches onClick not checking it for type 4.
                mThreeReward.setHint(getString(R.string.hint_trade_reward).replace("少于15字","可不填"));
                mThreehurryUpTitle.setText("活动紧急程度");
                mVip.setVisibility(View.GONE);
                break;
        }
    }

    @OnItemClick(R.id.cgv_pictures)
    public void onGridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trailing cell past the last picture opens the picker, and taps on picture cells
        // do nothing here; when a permission is missing, the picker opens later from
        // onActivityResult instead.
        if (position == mPictures.size()) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(PublishActivity.this, PERMISSION_REQUEST_CODE, PERMISSIONS);
            } else {
                // Asks only for the remaining slots, e.g. 9 - 3 = 6 when three pictures are held.
                ImageSelectorActivity.start(PublishActivity.this, MAX_PIC_NUM - mPictures.size(), 1, true, true, false);
            }
        }
    }

    /**
     * One handler serves three groups: the gender filter (sexType 1 male, 2 female, 0 any), the
     * manual-delete toggle and the market trade mode. Only the button that becomes checked acts,
     * so each group's unchecking events are ignored.
     */
    @OnCheckedChanged({R.id.rb_male, R.id.rb_female, R.id.rb_unlimited, R.id.rb_del_manual, R.id.rb_all, R.id.rb_not_cost_money, R.id.rb_not_less_money})
    public void onCheckedChanged(CompoundButton radioButton, boolean checked) {
        if (checked) {
            switch (radioButton.getId()) {
                case R.id.rb_male:
                    sexType = 1;
                    break;
                case R.id.rb_female:
                    sexType = 2;
                    break;
                case R.id.rb_unlimited:
                    sexType = 0;
                    break;
                case R.id.rb_del_manual:
                    // Clearing mLastTime fires onTextChanged, which sees empty text and keeps
                    // mDelManual checked.
                    mLastTime.setText("");
                    mDelManual.setChecked(true);
                    break;
                case R.id.rb_all:
                    // Mode 0 needs both a unit price and a traded good, mode 1 only a good and
                    // mode 2 only a price; the rows shown here match what onClick validates and
                    // what post4Publish sends.
                    tradeType = 0;
                    mUnitPriceLayout.setVisibility(View.VISIBLE);
                    mTradeGoodLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_not_cost_money:
                    tradeType = 1;
                    mUnitPriceLayout.setVisibility(View.GONE);
                    mTradeGoodLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_not_less_money:
                    tradeType = 2;
                    mUnitPriceLayout.setVisibility(View.VISIBLE);
                    mTradeGoodLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @OnTextChanged(value = R.id.et_last_time, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        // Any non-blank duration unchecks manual deletion, while empty or blank text checks it
        // again, e.g. "  " counts as empty after trim.
        if (TextUtils.isEmpty(mLastTime.getText().toString().trim()) || TextUtils.isEmpty(editable.toString().trim())) {
            mDelManual.setChecked(true);
        } else {
            mDelManual.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are appended to the current list rather than replacing it, which is why
        // the picker is only asked for the remaining slots.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // Get the result list of select image paths
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (images != null) {
                mPictures.addAll(images);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE && resultCode == 0) {
            // Once PermissionsActivity returns 0, the picker opens with the remaining slot
            // count.
            ImageSelectorActivity.start(PublishActivity.this, MAX_PIC_NUM - mPictures.size(), 1, true, true, false);
        }
        // Passed on to the superclass in every case, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a non-blank description,
     * then fields for the current type, then a duration when manual deletion is off. The upload
     * starts only when all of them pass, and type 4 needs nothing beyond the description.
     */
    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // 描述不为空
        if (TextUtils.isEmpty(mDesc.getText().toString().trim())) {
            ToastHint.getInstance().showHint(R.string.input_good_desc);
        } else {
            // 验证输入文字是否可行
            switch (type) {
                case 1: //集市
                    // Market posts need an amount and then fields chosen by tradeType, e.g.
                    // tradeType 1 requires only the traded good, since its price row is hidden.
                    if (TextUtils.isEmpty(mGoodAmount.getText().toString().trim())) {
                        ToastHint.getInstance().showHint(R.string.input_good_amount);
                        return;
                    } else if (tradeType == 0) {
                        if (TextUtils.isEmpty(mUnitPrice.getText().toString().trim())) {
                            ToastHint.getInstance().showHint(R.string.trade_unit_price);
                            return;
                        } else if (TextUtils.isEmpty(mTradeGood.getText().toString().trim())) {
                            ToastHint.getInstance().showHint(R.string.hint_trade_good);
                            return;
                        }
                    } else if (tradeType == 1) {
                        if (TextUtils.isEmpty(mTradeGood.getText().toString().trim())) {
                            ToastHint.getInstance().showHint(R.string.hint_trade_good);
                            return;
                        }
                    } else if (tradeType == 2) {
                        if (TextUtils.isEmpty(mUnitPrice.getText().toString().trim())) {
                            ToastHint.getInstance().showHint(R.string.input_trade_unit_price);
                            return;
                        }
                    }
                    break;
                case 2: //需求
                case 3: //服务
                    // Demand and service posts need a reward; type 4 is not listed, so its reward
                    // may stay empty.
                    if (TextUtils.isEmpty(mThreeReward.getText().toString().trim())) {
                        ToastHint.getInstance().showHint(R.string.input_salary);
                        return;
                    }
                    break;
            }
            // 验证固定时长输入是否合理
            if (!mDelManual.isChecked() && TextUtils.isEmpty(mLastTime.getText().toString().trim())) {
                ToastHint.getInstance().showHint(R.string.input_last_time);
            } else {
                // 上传图片到七牛
                postImage2QiNiu();
            }
        }
    }

    /**
     * @desc : 上传图片到七牛
     */
    private void postImage2QiNiu() {
        // The loading dialog stays up until post4Publish's success or error callback dismisses it.
        LoadingDialogUtil.getInstance(PublishActivity.this).show(true);
        // post4Publish runs only from this success callback, with the string the uploader reports
        // for mPictures.
        QiNiuUtil.getInstantce(this, new QiNiuUtil.OnUploadSuccessListener() {
            @Override
            public void onUploadSuccess(String result) {
                post4Publish(result);
            }
        }).uploads(mPictures);
    }

    /**
     * @desc : 发布
     */
    private void post4Publish(String picUrls) {

        Map<String, String> params = new HashMap<>();
        // Free text (description and reward) goes through StringUtil.toUTF8 before sending, while
        // the numeric fields go as trimmed text.
        params.put("describ", StringUtil.toUTF8(mDesc.getText().toString().trim()));
        params.put("describ_type", "0");
        params.put("audio", "0");
        // The photos key is left out entirely when the upload result is empty or null.
        if (!TextUtils.isEmpty(picUrls)) {
            params.put("photos", picUrls);
        }
        params.put("latitude", CommonUtil.getInstance().getLautitude());
        params.put("longitude", CommonUtil.getInstance().getLongtitude());
        params.put("city", "0");
        params.put("expect_area", "0");
        params.put("expect_sex", String.valueOf(sexType));
        params.put("expect_grade", "0");
        // auto_finish "1" is paired with a duration value; with manual deletion it is "0" and no
        // duration key is sent.
        params.put("auto_finish", mDelManual.isChecked() ? "0" : "1");
        if (!mDelManual.isChecked()) {
            params.put("duration", mLastTime.getText().toString().trim());
        }
        // Mirrors onClick's checks, e.g. tradeType 2 sends amount, type "2" and price but no
        // goods.
        switch (type) {
            case 1:
                params.put("amount", mGoodAmount.getText().toString().trim());
                params.put("type", String.valueOf(tradeType));
                if (tradeType == 0) {
                    params.put("goods", mTradeGood.getText().toString().trim());
                    params.put("price", mUnitPrice.getText().toString().trim());
                } else if (tradeType == 1) {
                    params.put("goods", mTradeGood.getText().toString().trim());
                } else if (tradeType == 2) {
                    params.put("price", mUnitPrice.getText().toString().trim());
                }
                break;
            case 2:
            case 4:
                params.put("reward", StringUtil.toUTF8(mThreeReward.getText().toString().trim()));
                params.put("is_urgent", mVip.isChecked() ? "1" : "0");
                break;
            // Service posts send only the reward, with no is_urgent key.
            case 3:
                params.put("reward", StringUtil.toUTF8(mThreeReward.getText().toString().trim()));
                break;
        }

        // The endpoint follows the type; for a type outside 1 to 4 the default case posts to the
        // market endpoint.
        HttpUtil.getInstance(this).post(getPublishUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // 返回的Market对象
                LoadingDialogUtil.getInstance(PublishActivity.this).dismiss();
                Logger.json(result);
                // The reply body becomes a Market and is returned to the caller under the "market"
                // extra with result code 123 before the screen closes.
                Market market = GsonUtil.getInstance().json2Bean(result, Market.class);
                setResult(123, new Intent().putExtra("market", market));
                ToastHint.getInstance().showHint(R.string.publish_success);
                finish();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(PublishActivity.this).dismiss();
                // The form stays open with its input on failure; pressing confirm again validates
                // the form and uploads the pictures afresh.
                ToastHint.getInstance().showHint(R.string.publicsh_fail);
            }
        });
    }

    /**
     * @desc : 根据类型请求不同的URL
     */
    private String getPublishUrlByType() {
        String url;
        switch (type) {
            case 1: // 集市
                url = "https://www.app-host.example/service/fair/publish";
                break;
            case 2: // 需求
                url = "https://www.app-host.example/service/demand/publish";
                break;
            case 3: // 服务
                url = "https://www.app-host.example/service/share/publish";
                break;
            case 4: // 活动
                url = "https://www.app-host.example/service/team/publish";
                break;
            default:
                url = "https://www.app-host.example/service/fair/publish";
                break;
        }
        return url;
    }
}
