/*
 * "My" page: a header with the stored user's portrait, gender icon, name, school and signature
 * above a fixed list of six function entries. processLogic builds the list and its click handling,
 * then reads the user from CommonUtil and fills the header through showUserInfo. The fragment is
 * registered with EventBus from onCreate to onDestroy, and a posted User event makes it reread the
 * stored user and redraw the header. Taps on the portrait open it in the gallery, and the
 * right-hand icon opens settings.
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Function;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.FunctionManagerActivity;
import com.talvitro.meetsome.ui.MyCareManagerActivity;
import com.talvitro.meetsome.ui.SettingActivity;
import com.talvitro.meetsome.ui.adapter.FragMeAdapter;
import com.talvitro.meetsome.ui.gallery.GalleryActivity;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页部分的我的另一部分
 */
public class FragMe extends BaseFragment {

    @BindView(R.id.rv_me)
    RecyclerView mMe;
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
    @BindView(R.id.tv_sign_content)
    TextView mSignContent;

    private List<Function> functionList = new ArrayList<>();
    private FragMeAdapter adapter;
    private User myself;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives User events
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void processLogic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMe.setLayoutManager(layoutManager);
        mMe.addItemDecoration(new DividerItemDecoration(mContext, layoutManager.getOrientation(), 1));
        //初始化功能列表
        functionList.add(new Function("\u6211\u7684\u53d1\u5e03", R.mipmap.ic_my_publish,
                1));
        functionList.add(new Function("\u6211\u7684\u4ea4\u6613", R.mipmap.ic_my_trade,
                2));
        functionList.add(new Function("\u6211\u7684\u62fc\u56e2", R.mipmap.ic_my_team,
                3));
        functionList.add(new Function("\u6211\u7684\u6536\u85cf", R.mipmap.ic_my_collect,
                4));
        functionList.add(new Function("\u6211\u7684\u5173\u6ce8", R.mipmap.ic_my_care,
                5));
        functionList.add(new Function("\u6211\u7684\u7c73\u7cd6", R.mipmap.ic_my_sugar,
                6));
        adapter = new FragMeAdapter(functionList);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Chooses the screen by title: the first four titles open FunctionManagerActivity
                // and the fifth MyCareManagerActivity, each receiving the tapped Function as the
                // "function" extra; the sixth only shows a hint.
                String title = functionList.get(position).getTitle();
                Intent intent = new Intent();
                intent.putExtra("function", functionList.get(position));
                if ("\u6211\u7684\u53d1\u5e03".equals(title) ||
                        "\u6211\u7684\u4ea4\u6613".equals(title) ||
                        "\u6211\u7684\u62fc\u56e2".equals(title) ||
                        "\u6211\u7684\u6536\u85cf".equals(title)) {
                    intent.setClass(mContext, FunctionManagerActivity.class);
                    mContext.startActivity(intent);
                } else if ("\u6211\u7684\u5173\u6ce8".equals(title)) {
                    intent.setClass(mContext, MyCareManagerActivity.class);
                    mContext.startActivity(intent);
                } else if ("\u6211\u7684\u7c73\u7cd6".equals(title)) {
                    //我的米糖
                    ToastHint.getInstance().showHint(R.string.sweet_preparing);
                }

            }
        });
        mMe.setAdapter(adapter);
        // The user is read once here and kept in myself, which the portrait tap later uses.
        myself = CommonUtil.getInstance().getUserInfo();
        showUserInfo(myself);
    }

    /**
     * Fills the header from the given user. Gender 0 hides the icon, 1 and 2 show the male and
     * female icons, and any other value leaves the icon as it was.
     */
    private void showUserInfo(User me) {
        //设置头像
        ImageLoader.getInstance().loadImage(mContext, me.getPortrait(), mHead,
                ImageLoader.TYPE.PORTRAIT);
        //根据性别加载图片
        if (0 == me.getSex()) {
            mGender.setVisibility(View.GONE);
        } else if (1 == me.getSex()) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.mipmap.ic_gender_male);
        } else if (2 == me.getSex()) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.mipmap.ic_gender_female);
        }
        //设置名字
        mName.setText(me.getNickname());
        //设置学校
        mSchool.setText(me.getUniversity_name());
        //设置签名
        mSignContent.setText(me.getSignatrue());
    }

    @OnClick({R.id.iv_head, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // An empty or null portrait path makes the tap do nothing; otherwise the one URL
                // goes to the gallery as a single-item list under "picUrls".
                if (!TextUtils.isEmpty(myself.getPortrait())) {
                    Intent intent1 = new Intent(mContext, GalleryActivity.class);
                    ArrayList<String> picUrl = new ArrayList<>();
                    picUrl.add(myself.getPortrait());
                    intent1.putExtra("picUrls", picUrl);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_right:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted User; the posted object is ignored and
     * the header is rebuilt from the user CommonUtil returns.
     */
    public void onEventMainThread(User user) {
        myself = CommonUtil.getInstance().getUserInfo();
        showUserInfo(myself);
    }

}
