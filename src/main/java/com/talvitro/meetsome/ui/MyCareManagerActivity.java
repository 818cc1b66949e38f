/*
 * Shows two tabs in one ViewPager, each holding a FragCareList whose "type" argument is 0 or 1,
 * under a screen title taken from the "function" intent extra. The fragments are added to fragList
 * before the pager adapter is built from fragList and titles. The indicator is then attached to
 * the pager. Finally, a count request rewrites the titles array and refreshes the indicator, so
 * each tab label gains its number.
 */
package com.talvitro.meetsome.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Function;
import com.talvitro.meetsome.ui.adapter.CommonFragPagerAdapter;
import com.talvitro.meetsome.ui.fragment.FragCareList;
import com.talvitro.meetsome.util.HttpUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCareManagerActivity extends BaseActivity {

    @BindView(R.id.ti_msg)
    TabPageIndicator mIndicate;
    @BindView(R.id.vp_msg)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private List<Fragment> fragList = new ArrayList<>();
    /**
     * Shared with the pager adapter and rewritten in place once the counts arrive. Index 0 belongs
     * to the type-0 fragment and index 1 to the type-1 fragment.
     */
    private String[] titles = {"\n关注", "\n粉丝"};
    private Function function;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fragment_msg);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        mTitle.setVisibility(View.GONE);
        // The title of the Function passed in the intent becomes the screen title.
        function = (Function) getIntent().getSerializableExtra("function");
        setShownTitle(function.getTitle());
        // addLeft runs before addRight, so the type-0 fragment sits at index 0 and lines up with
        // titles[0].
        addLeft();
        addRight();
        mIndicate.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(new CommonFragPagerAdapter(getSupportFragmentManager(), fragList, titles));
        mIndicate.setViewPager(mViewPager);

        getCountFromServer();
    }

    private void addLeft() {
        Fragment fragment = new FragCareList();
        fragment.setArguments(getBundle(0));
        fragList.add(fragment);
    }

    private void addRight() {
        Fragment fragment = new FragCareList();
        fragment.setArguments(getBundle(1));
        fragList.add(fragment);
    }

    /**
     * Returns a fresh Bundle for each fragment that carries the tab index under "type".
     */
    private Bundle getBundle(int type) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        return extras;
    }

    private void getCountFromServer() {
        Map<String, String> params = new HashMap<>();
        // The request sends no parameters; the counts come from the fields of the response object.
        HttpUtil.getInstance(this).get("http://www.appserver.example/service/user/my_concern_num", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    String concern_me = jo.optString("concern_me");
                    String my_concern = jo.optString("my_concern");
                    // my_concern labels the first tab and concern_me the second. For example, a
                    // my_concern of "12" turns titles[0] into "12", two spaces and the first
                    // label.
                    titles[0] = my_concern + "  关注";
                    titles[1] = concern_me + "  粉丝";
                    // The indicator is redrawn so the new labels show.
                    mIndicate.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored and the tabs keep their initial labels.
            @Override
            public void onError(Exception e) {

            }
        });
    }
}
