/*
 * Shows a user's profile header and four tabs of that user's items, identified by the "userID"
 * Intent extra. processLogic stops with a hint when the id is missing. Otherwise it draws the
 * header from any User passed in the Intent, then requests brief_info; the success callback
 * replaces the user field and redraws the header. Each tab is a FragPersonalFunctionList whose
 * arguments come from getBundle, shown through CommonFragPagerAdapter and TabPageIndicator.
 * Tapping the follow label posts to get_concern and relabels it from the reply; tapping the head
 * opens GalleryActivity on the portrait.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.adapter.CommonFragPagerAdapter;
import com.talvitro.meetsome.ui.fragment.FragPersonalFunctionList;
import com.talvitro.meetsome.ui.gallery.GalleryActivity;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**个人主页
 */

public class PersonalHomepageActivity extends BaseActivity {

    /**
     * These views are assigned by PersonalHomepageActivity_ViewBinding; mHead and mStart also
     * forward taps to showPortrait and onClick.
     */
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
    @BindView(R.id.tv_grade)
    TextView mGrade;
    @BindView(R.id.tv_sign)
    TextView mSign;
    @BindView(R.id.tv_start)
    TextView mStart;
    @BindView(R.id.ti_title)       //indicate标志的组合控件
    TabPageIndicator mIndicate;
    @BindView(R.id.vp_publish)
    ViewPager mViewPager;
    private List<Fragment> fragList = new ArrayList<>();
    /**
     * The order must match fragList, where tab index i gets type i+1, so the first title pairs
     * with type 1.
     */
    private String[] titles = {"校园集市", "江湖告急", "有服同享", "抱团取暖"};

    /**
     * -1 means no id was supplied, matching the default passed to getIntExtra.
     */
    private int userID = -1;  //用户id
    private User user;
    /**
     * 设置与activity绑定的ui
     */
    @Override
    protected void loadViewLayout() {
        setShownTitle("个人主页");
        setContentView(R.layout.activity_personal_homepage);
        setRightTextVisibility(false);
    }

    /**
     * 处理业务逻辑
     */
    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        userID = intent.getIntExtra("userID", -1);
        // May be null, in which case showUserInfo draws nothing until the server reply arrives.
        user = (User) intent.getSerializableExtra("user");
        if (userID == -1) { //若用户id不正确，返回。
            ToastHint.getInstance().showHint(R.string.wrong_id);
            finish();
            return;
        }
        showUserInfo(user);
        getUserInfoFromServer();

        // Runs for i = 1 to 4 and creates one fragment per title; the first tab gets type 1 and
        // the last gets type 4.
        for (int i = 1; i < 5; i++) {
            FragPersonalFunctionList fragPersonalFunctionList = new FragPersonalFunctionList();
            fragPersonalFunctionList.setArguments(getBundle(i));
            fragList.add(fragPersonalFunctionList);
        }

        mViewPager.setAdapter(new CommonFragPagerAdapter(getSupportFragmentManager(), fragList, titles));
        mIndicate.setViewPager(mViewPager);
    }

    private void showUserInfo(User user) {
        if (user != null) {
            ImageLoader.getInstance().loadImage(this, user.getPortrait(), mHead, ImageLoader.TYPE.PORTRAIT);
            // A sex of 0 hides the icon, and 1 or 2 show the male or female icon. Any other value
            // leaves the icon as it was.
            if (user.getSex() == 0) {
                mGender.setVisibility(View.GONE);
            }
            if (1 == user.getSex()) {
                mGender.setVisibility(View.VISIBLE);
                mGender.setImageResource(R.mipmap.ic_gender_male);
            }
            if (2 == user.getSex()) {
                mGender.setVisibility(View.VISIBLE);
                mGender.setImageResource(R.mipmap.ic_gender_female);
            }
            mHeat.setRating(user.getAvg());
            mName.setText(user.getNickname());
            mSchool.setText(user.getUniversity());
            // For example, grade G and major M give "G级  M", with two spaces before the major.
            mGrade.setText(user.getGrade() + "级" + "  " + user.getMajor());
            mSign.setText(user.getSignatrue());
            // "0" and "1" choose between the follow and followed labels; any other value keeps the
            // current text.
            if ("0".equals(user.getFollow())) {
                mStart.setText("关注");
            } else if ("1".equals(user.getFollow())) {
                mStart.setText("已关注");
            }
        }
    }

    /**
     * Each tab receives the profile's userID plus its own type number.
     */
    private Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("userID", userID);
        bundle.putInt("type", type);
        return bundle;
    }

    @OnClick(R.id.tv_start)
    public void onClick() {
        postFromStar();
    }

    /**看头像
     *
     */
    @OnClick(R.id.iv_head)
    public void showPortrait() {
        // Opens the gallery only when a user with a non-empty portrait is loaded, passing that
        // single URL in a list under "picUrls".
        if (user != null && !TextUtils.isEmpty(user.getPortrait())){
            Intent intent = new Intent(this, GalleryActivity.class);
            ArrayList<String> picUrl = new ArrayList<>();
            picUrl.add(user.getPortrait());
            intent.putExtra("picUrls", picUrl);
            startActivity(intent);
        }

    }


    /**
     * 关注
     */
    private void postFromStar() {
        Map<String, String> params = new HashMap<>();
        // The profile's id is sent as "r_uid".
        params.put("r_uid", String.valueOf(userID));
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.app.example/service/user/get_concern", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                LoadingDialogUtil.getInstance(PersonalHomepageActivity.this).dismiss();
                Logger.json(response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // The reply is read under "stadus": 1 sets the followed label and 0 the follow
                    // label. optInt returns 0 when the key is absent, so such a reply also shows
                    // the follow label.
                    if (1 == jo.optInt("stadus")) {
                        mStart.setText("已关注");
                    }else if (jo.optInt("stadus") == 0) {
                        mStart.setText("关注");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                // The dialog is dismissed on both the success and error paths.
                LoadingDialogUtil.getInstance(PersonalHomepageActivity.this).dismiss();
                Logger.e(e, e.getMessage());
            }
        });
    }

    //获取用户信息
    public void getUserInfoFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(userID));
        HttpUtil.getInstance(this).get("http://www.app.example/service/user/brief_info", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Replaces the user field that showPortrait reads, so later head taps use the
                // server's copy.
                user = GsonUtil.getInstance().json2Bean(response, User.class);  //读取、加载用户数据
                showUserInfo(user);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
