/*
 * Collects a nickname, gender, optional signature and optional portrait, then passes them on to
 * SelectSchoolActivity in the "info" Bundle that came with the launching Intent. processLogic
 * reads that Bundle to prefill the nickname, portrait and gender. The toggle listener, the
 * nickname watcher and onActivityResult keep the gender and portrait fields and the confirm button
 * up to date. submit copies the trimmed inputs into both the Bundle and the CommonUtil singleton.
 * When a local image was picked, submit goes through upload2QiNiu so the uploaded URL is stored
 * before the next screen starts.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.QiNiuUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 完善信息
 */

public class PerfectInfoActivity extends BaseActivity {

    /**
     * These views are assigned by PerfectInfoActivity_ViewBinding, matched by resource id; the
     * portrait area, nickname field and confirm button also forward events to addPortrait,
     * afterTextChanged and submit.
     */
    @BindView(R.id.ll_add_portrait)
    RelativeLayout mAddPortrait;
    @BindView(R.id.tv_add_portrait)
    TextView mTvPortrait;
    @BindView(R.id.iv_portrait)
    ImageView mPortrait;
    @BindView(R.id.tb_gender)
    ToggleButton mGender;
    @BindView(R.id.et_nickname)
    EditText mNickname;
    @BindView(R.id.et_signature)
    EditText mSignature;
    @BindView(R.id.btn_confirm)
    Button mConfirm;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * onActivityResult compares against this code to tell the permission screen's result apart
     * from the picker's REQUEST_IMAGE result.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x0101; // 系统权限管理页面的参数
    private static final String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Sent as "sex". It starts at 1, is set to 2 while the toggle is checked and back to 1 when it
     * is unchecked.
     */
    private int gender = 1;
    /**
     * Local path of a newly picked image. It stays null when the portrait only came prefilled from
     * the Bundle, so submit uploads only freshly picked files.
     */
    private String portrait = null;

    /**
     * The same Bundle object is filled by submit and handed on to SelectSchoolActivity.
     */
    private Bundle info;
    /**
     * 设置与activity绑定的ui
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_perfect_info);
        setShownTitle(R.string.basic_info);
        setRightTextVisibility(false);
    }

    /**
     * 处理业务逻辑
     */
    @Override
    protected void processLogic() {
        // The prefill calls below read from info without a null check, so the Intent is expected
        // to carry an "info" Bundle.
        info = getIntent().getBundleExtra("info");
        mPermissionsChecker = new PermissionsChecker(this);
        //设定性别
        mGender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is registered before the prefill, so the setChecked(true) call
                // further down also passes through it.
                gender = isChecked?2:1;
            }
        });
        if(!TextUtils.isEmpty(info.getString("nickname"))){
            mNickname.setText(info.getString("nickname"));
        }
        if (!TextUtils.isEmpty(info.getString("portrait"))){
            mPortrait.setVisibility(View.VISIBLE);
            mTvPortrait.setVisibility(View.GONE);
            // The remote URL is shown and stored in CommonUtil, but the portrait field is left
            // null, so this URL is not uploaded again.
            ImageLoader.getInstance().loadImage(this, info.getString("portrait"), mPortrait, ImageLoader.TYPE.IMAGE);
            CommonUtil.getInstance().setPortrait(info.getString("portrait"));
        }

        if (!TextUtils.isEmpty(info.getString("gender"))){
            // Only "2" changes anything: it checks the toggle and Integer.valueOf yields 2. Any
            // other non-empty value keeps the default of 1.
            if ("2".equals(info.getString("gender"))){
                mGender.setChecked(true);
                gender = Integer.valueOf(info.getString("gender"));
            }
        }

    }

    /**当昵称有输入的时候，按钮可以点击
     * @param s
     */
    @OnTextChanged(value = R.id.et_nickname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Any non-empty text enables the button. For example, "   " enables it, but submit trims
        // the text and shows the nickname_null hint.
        if (s.length() > 0) mConfirm.setEnabled(true);
    }

    /**
     * 确认
     * @param v
     */
    @OnClick(R.id.btn_confirm)
    public void submit(View v) {
        //去除空格
        if(TextUtils.isEmpty(mNickname.getText().toString().trim())){
            ToastHint.getInstance().showHint(R.string.nickname_null);
        }else { //跳转到选择学校
            Intent intent = new Intent(this, SelectSchoolActivity.class);
            // With no incoming Bundle, an empty one is created and none of the inputs are copied,
            // so the next screen gets an empty Bundle.
            if (info != null) {
                info.putString("nickname", mNickname.getText().toString().trim());
                CommonUtil.getInstance().setNickname(mNickname.getText().toString().trim());
                // The gender is stored as a string in the Bundle (2 becomes "2") and as an int in
                // CommonUtil.
                info.putString("sex", String.valueOf(gender));
                CommonUtil.getInstance().setGender(gender);
                // A blank signature writes nothing, so any value already under that key stays in
                // the Bundle.
                if (!TextUtils.isEmpty(mSignature.getText().toString().trim())) {
                    info.putString("signatrue", mSignature.getText().toString().trim());
                    CommonUtil.getInstance().setSignature(mSignature.getText().toString().trim());
                }
            }else info = new Bundle();

            // With a picked file, starting SelectSchoolActivity waits for the upload callback;
            // otherwise it starts at once.
            if (portrait != null){
                upload2QiNiu(intent, info);
            }else {
                intent.putExtra("info", info);
                startActivity(intent);
            }
        }
    }

    /**上传七牛云
     * @param intent
     */
    private void upload2QiNiu(final Intent intent, final Bundle bundle) {
        LoadingDialogUtil.getInstance(this).show();
        // On success the callback dismisses the loading dialog, puts the returned URL under
        // "portrait" in the Bundle and in CommonUtil, and only then attaches the Bundle and starts
        // the activity.
        QiNiuUtil.getInstantce(this, new QiNiuUtil.OnUploadSuccessListener() {
            @Override
            public void onUploadSuccess(String url) {
                LoadingDialogUtil.getInstance(PerfectInfoActivity.this).dismiss();
                bundle.putString("portrait", url);
                CommonUtil.getInstance().setPortrait(url);
                intent.putExtra("info", bundle);
                startActivity(intent);
            }
        }).upload(new File(portrait));
    }

    /**
     * 添加头像
     * @param v
     */
    @OnClick(R.id.ll_add_portrait)
    public void addPortrait(View v) {
        // Without read-storage permission the picker is not opened here; it is opened from
        // onActivityResult once PermissionsActivity reports code 0.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            ImageSelectorActivity.start(this, 1, 2, true, true, true);

        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, PERMISSION_REQUEST_CODE, PERMISSIONS);
    }


    //选择图片的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code ImageSelectorActivity.REQUEST_IMAGE and RESULT_OK carry the picked paths in "outputList".
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode ==RESULT_OK){
            if (resultCode == RESULT_OK) {
                // Get Image Path List
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");

                // Only the first returned path is used. It becomes both the container background
                // and the image drawable, and is kept in portrait for submit to upload.
                if (null != images &&  null != images.get(0)) {
                    mAddPortrait.setBackgroundDrawable(Drawable.createFromPath(images.get(0)));
                    mTvPortrait.setVisibility(View.GONE);
                    mPortrait.setImageDrawable(Drawable.createFromPath(images.get(0)));
                    portrait = images.get(0);
                }
            }

        }else if (requestCode == PERMISSION_REQUEST_CODE && resultCode == 0) {
            ImageSelectorActivity.start(this, 1, 2, true, true, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
