/*
 * Shows a paged list for one Function, passed as a serialized extra, and uses its title as the
 * screen title. The function's category decides the pages: category 1 gets a single
 * FragFunctionList page with the tab strip and empty view hidden, and categories 2 to 4 get two
 * pages with visible tabs. Each page receives a Bundle holding the category and a type of 0 for
 * the left page or 1 for the right one. getTitles returns one title per page in the same order.
 */
package com.talvitro.meetsome.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Function;
import com.talvitro.meetsome.ui.adapter.CommonFragPagerAdapter;
import com.talvitro.meetsome.ui.fragment.FragFunctionList;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FunctionManagerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ti_msg)
    TabPageIndicator mIndicate;
    @BindView(R.id.vp_msg)
    ViewPager mViewPager;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;

    private Function function;
    /**
     * Filled by addLeft and then addRight in processLogic before the adapter is built, so the left
     * page sits at tab 0 and the right page at tab 1.
     */
    private List<Fragment> fragList = new ArrayList<Fragment>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fragment_msg);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        mTitle.setVisibility(View.GONE);
        function = (Function) getIntent().getSerializableExtra("function");
        setShownTitle(function.getTitle());
        // Any category outside 1 to 4 adds no pages, and getTitles then returns null.
        switch (function.getCategory()) {
            case 1:
                addLeft();
                mIndicate.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                addLeft();
                addRight();
                mIndicate.setVisibility(View.VISIBLE);
                break;
        }
        // The adapter is built after the switch so that fragList and the titles are complete. The
        // indicator takes its tabs from the pager's adapter, so setAdapter must come before
        // setViewPager.
        mViewPager.setAdapter(new CommonFragPagerAdapter(getSupportFragmentManager(), fragList, getTitles()));
        mIndicate.setViewPager(mViewPager);
    }

    private void addLeft() {
        Fragment leftFragment = new FragFunctionList();
        leftFragment.setArguments(getBundle(0));
        fragList.add(leftFragment);
    }

    private void addRight() {
        Fragment rightFragment = new FragFunctionList();
        rightFragment.setArguments(getBundle(1));
        fragList.add(rightFragment);
    }

    private String[] getTitles() {
        String[] titles = null;
        switch (function.getCategory()) {
            case 1:
                titles = new String[]{"隐藏的"};
                break;
            case 2:
                titles = new String[]{"全部", "待评价"};
                break;
            case 3:
                titles = new String[]{"拼团成功", "拼团失败"};
                break;
            case 4:
                titles = new String[]{"未失效", "已失效"};
                break;
        }
        return titles;
    }

    /**
     * For example, category 3 with the right page produces a Bundle with category 3 and type 1.
     */
    private Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("category", function.getCategory());
        bundle.putInt("type", type);
        return bundle;
    }
}
