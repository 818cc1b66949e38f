/*
 * Builds the message section: two FragMsgList pages, given type 1 and type 2 in their arguments
 * and titled 订单 and 通知, shown in a ViewPager with a tab indicator, plus a visible alarm button
 * that opens ContactsActivity. It runs from BaseFragment's processLogic, after the views are
 * bound.
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.ContactsActivity;
import com.talvitro.meetsome.ui.adapter.CommonFragPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页部分的消息：订单(type 1)和通知(type 2)两页，偶遇提醒按钮进入通讯录
 */
public class FragMsg extends BaseFragment {

    @BindView(R.id.ti_msg)
    TabPageIndicator mIndicate;
    @BindView(R.id.vp_msg)
    ViewPager mViewPager;
    @BindView(R.id.btn_alarm)
    Button mAlarm;

    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void processLogic() {
        // Page order follows the loop, so type 1 pairs with the first title and type 2 with the
        // second.
        for (int type = 1; type <= 2; type++) {
            Fragment fragment = new FragMsgList();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragList.add(fragment);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        mViewPager.setAdapter(new CommonFragPagerAdapter(getChildFragmentManager(), fragList, new String[]{"订单", "通知"}));
        // The indicator reads its tabs from the pager, so the adapter must be set first.
        mIndicate.setViewPager(mViewPager);
        mAlarm.setVisibility(View.VISIBLE);
        mAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ContactsActivity.class));
            }
        });
    }
}
