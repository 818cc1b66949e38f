/*
 * Shows a swipeable guide of full-screen images with a row of dots that tracks the current page,
 * and shows an enter button only on the last page. processLogic builds one inflated page and one
 * dot per entry in guide, so list indices match ViewPager positions. The page listener relies on
 * that match when it highlights dots[position]. Tapping enter opens the login screen, records the
 * version through CommonUtil and finishes this screen.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.adapter.GuideActivityAdapter;
import com.talvitro.meetsome.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Page images in display order. The length of this array sets the page count, the dot count
     * and which position counts as last (here 4 entries, so position 3).
     */
    private static final int[] guide = new int[] {R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3,
            R.mipmap.guide_page_4};
    @BindView(R.id.vp_guide)
    ViewPager mGuide;
    @BindView(R.id.iv_enter)
    ImageView mEnter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_guide);
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        List<View> views = new ArrayList<>();
        // 获取引导页的imageView
        for (int i = 0; i < guide.length; i++) {
            View guide_item = View.inflate(this, R.layout.activity_guide_item, null);
            ImageView iv_guide_item = (ImageView) guide_item.findViewById(R.id.iv_guide_item);
            iv_guide_item.setImageResource(guide[i]);
            views.add(guide_item);
        }
        // 初始化小点
        final LinearLayout ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        final ImageView[] dots = new ImageView[guide.length];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, so the visible dot spacing changes with screen density.
        params.setMargins(10, 6, 10, 6);
        for (int i = 0; i < guide.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setLayoutParams(params);
            dots[i] = dot;
            ll_dots.addView(dot);
            // Page 0 is shown first, so only its dot starts selected, and the listener updates the
            // dots on later page changes.
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.ic_guide_dot_selected);
            } else {
                dots[i].setBackgroundResource(R.mipmap.ic_guide_dot_unselect);
            }
        }
        // 为ViewPager设置引导页
        mGuide.setAdapter(new GuideActivityAdapter(views));
        mGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the new one is marked, so exactly one dot stays
                // selected whichever page was left.
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setBackgroundResource(R.mipmap.ic_guide_dot_unselect);
                }
                dots[position].setBackgroundResource(R.mipmap.ic_guide_dot_selected);
                // 最后一页显示进入按钮
                if (position == guide.length - 1) {
                    // 立即体验
                    mEnter.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the button again matters when the user swipes back from the last
                    // page.
                    mEnter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.iv_enter)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_enter:
                startActivity(new Intent(this, LoginActivity.class));
                CommonUtil.getInstance().setVersion();
                // Finishing after starting login drops the guide from the back stack, so Back from
                // login does not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
