/*
 * Home screen: a pull-to-refresh, paged list of hot items under a header holding an auto-scrolling
 * banner, its indicator and four entries. processLogic wires the list and requests page 1;
 * pull-to-refresh resets to page 1 and load-more moves to the next page, both through
 * getDataFromServer, whose callback fills the shared mHotItems list and tells the adapter whether
 * more pages may follow. The banner is built from the first non-refresh load, after which a
 * background thread posts a message every three seconds and the handler advances the pager unless
 * a finger is on it. Row, header and search taps start activities.
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Banner;
import com.talvitro.meetsome.entity.HotItem;
import com.talvitro.meetsome.ui.MarketActivity;
import com.talvitro.meetsome.ui.MarketDetailActivity;
import com.talvitro.meetsome.ui.SearchActivity;
import com.talvitro.meetsome.ui.adapter.BannerAdapter;
import com.talvitro.meetsome.ui.adapter.FragHomeListAdapter;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页部分的首页
 */
public class FragHome extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnTouchListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows per server page; a page with fewer rows than this is taken as the last one and switches
     * load-more off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 轮播图片
     */
    private ViewPager mBanner;
    /**
     * Banner entries parsed from the "pictures" field; their count is the modulus that maps an
     * endless pager position to an indicator button.
     */
    private List<Banner> mBannerItems;
    /**
     * 轮播图片指示器
     */
    private RadioGroup mBannerIndicator;
    /**
     * One indicator button per banner entry, in the same order, so index i in this list marks
     * mBannerItems entry i.
     */
    private List<RadioButton> mBannerButtons = new ArrayList<>();

    @BindView(R.id.rv_home)
    RecyclerView mHomeRecycle;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout mHomeSwipeRefreshLayout;
    @BindView(R.id.tv_search)
    TextView mSearch;

    /**
     * The same list instance is handed to the adapter, so the callback changes the rows by
     * clearing or appending here and then notifying the adapter.
     */
    private List<HotItem> mHotItems = new ArrayList<>();
    private FragHomeListAdapter mListAdapter;
    /**
     * Number of the last page requested; onRefresh sets it to 1, onLoadMoreRequested increments
     * it, and the failure paths of a later page decrement it again so the next load-more asks for
     * the same number.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void processLogic() {
        mHomeSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomeRecycle.setLayoutManager(layoutManager);
        mHomeRecycle.addItemDecoration(new DividerItemDecoration(mContext, layoutManager.getOrientation()));
        mListAdapter = new FragHomeListAdapter(R.layout.fragment_home_item_hot, mHotItems);
        // Enables load-more with the page size; the listener set next receives the adapter's
        // requests for another page.
        mListAdapter.openLoadMore(PAGE_SIZE, true);
        mListAdapter.setOnLoadMoreListener(this);
        // The header carries the banner and the four entries; the fragment is their click
        // listener, so their taps land in onClick.
        mListAdapter.addHeaderView(getHeadView(this));
        mListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's "from" value picks the detail type: fair 1, demand 2, share 3, team 4;
                // e.g. a "demand" row opens MarketDetailActivity with type 2 and the row's id. Any
                // other value leaves type 0 and the tap does nothing.
                String from = mHotItems.get(position).getFrom();
                int type = 0;
                if ("fair".equals(from)) {
                    type = 1;
                } else if ("demand".equals(from)) {
                    type = 2;
                } else if ("share".equals(from)) {
                    type = 3;
                } else if ("team".equals(from)) {
                    type = 4;
                }
                if (type != 0) {
                    startActivity(new Intent(mContext, MarketDetailActivity.class)
                            .putExtra("type", type)
                            .putExtra("id", mHotItems.get(position).getId()));
                }
            }
        });
        mHomeRecycle.setAdapter(mListAdapter);
        // First load; page is 1 here, so the loading dialog shows and, since no refresh is
        // running, the banner is built from the response.
        getDataFromServer(page);
    }

    /**
     * Inflates the header without a parent, keeps the pager and indicator group in fields for
     * setupBanner, and gives the four entry views the same listener.
     */
    private View getHeadView(View.OnClickListener listener) {
        View view = View.inflate(mContext, R.layout.fragment_home_item_top, null);

        mBanner = (ViewPager) view.findViewById(R.id.vp_banner);
        mBannerIndicator = (RadioGroup) view.findViewById(R.id.rg_banner_indicator);

        TextView mMarket = (TextView) view.findViewById(R.id.tv_market);
        TextView mEmergency = (TextView) view.findViewById(R.id.tv_emergency);
        TextView mShare = (TextView) view.findViewById(R.id.tv_share);
        TextView mWarm = (TextView) view.findViewById(R.id.tv_warm);

        mMarket.setOnClickListener(listener);
        mEmergency.setOnClickListener(listener);
        mShare.setOnClickListener(listener);
        mWarm.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDataFromServer(page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getDataFromServer(page);
    }

    /**
     * The final parameter shadows the field, so inside the callbacks "page" is the number this
     * request was made for, while FragHome.this.page is the counter later requests use.
     */
    private void getDataFromServer(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The loading dialog appears only for first-page requests, from the initial load or a
        // refresh; later pages load without it.
        if (page == 1) {
            LoadingDialogUtil.getInstance(mContext).show();
        }
        HttpUtil.getInstance(mContext).get("http://www.app.example/service/Homepage/index", params,
                new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                try {
                    JSONObject jo = new JSONObject(result);
                    // A first page replaces the list instead of appending to it.
                    if (page == 1) {
                        mHotItems.clear();
                        // Pull-to-refresh keeps its spinner running at this point, so the banner
                        // is parsed and built only on the initial load, not on each refresh; an
                        // empty pictures array leaves it unbuilt.
                        if (!mHomeSwipeRefreshLayout.isRefreshing()) {
                            mBannerItems = GsonUtil.getInstance().json2List(jo.optString("pictures"), Banner[].class);
                            if (mBannerItems.size() > 0) {
                                setupBanner();
                            }
                        }
                    }
                    List<HotItem> temp = GsonUtil.getInstance().json2List(jo.optString("list"), HotItem[].class);
                    mHotItems.addAll(temp);
                    // Example: a full page of 10 rows keeps load-more on; 7 rows means the server
                    // has no more, so load-more is switched off.
                    if (temp.size() < PAGE_SIZE) {
                        mListAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mListAdapter.notifyDataChangedAfterLoadMore(true);
                    }
                } catch (JSONException e) {
                    // On a parse failure a later page gives its number back and ends the
                    // load-more. The refresh indicator is still stopped below.
                    e.printStackTrace();
                    if (page > 1) {
                        FragHome.this.page--;
                        mListAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
                // Stops the spinner only after the rows and banner are handled; the banner step
                // reads the same refreshing state, so this must stay after it.
                if (mHomeSwipeRefreshLayout.isRefreshing()) {
                    mHomeSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                // On failure the list is left as it is; a later page gives its number back and
                // ends the load-more.
                if (page > 1) {
                    FragHome.this.page--;
                    mListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                if (mHomeSwipeRefreshLayout.isRefreshing()) {
                    mHomeSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Handles the four header entries, opening MarketActivity with type 1 to 4, the same numbering
     * row taps use for MarketDetailActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_market:
                startActivity(new Intent(mContext, MarketActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_emergency:
                startActivity(new Intent(mContext, MarketActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_share:
                startActivity(new Intent(mContext, MarketActivity.class).putExtra("type", 3));
                break;
            case R.id.tv_warm:
                startActivity(new Intent(mContext, MarketActivity.class).putExtra("type", 4));
                break;
        }
    }

    /**
     * Bound through the ButterKnife annotation on the search box; the switch has only the search
     * case.
     */
    @OnClick(R.id.tv_search)
    public void onFunClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }

    private void setupBanner() {
        mBanner.setAdapter(new BannerAdapter(mContext, mBannerItems, true));
        //轮播图左右两边无限循环
        mBanner.setCurrentItem(120);
        //动态添加RadioButton
        for (int i = 0; i < mBannerItems.size(); i++) {
            // Each button is unclickable, so the indicator only reflects the page and cannot be
            // used to change it.
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundResource(android.R.color.transparent);
            radioButton.setButtonDrawable(R.drawable.selector_rb);
            radioButton.setClickable(false);
            radioButton.setPadding(5, 5, 5, 5);
            mBannerIndicator.addView(radioButton);
            mBannerButtons.add(radioButton);
        }
        // Listeners are attached after setCurrentItem, and the auto-scroll thread starts only once
        // the adapter and indicator buttons exist.
        mBanner.setOnTouchListener(this);
        mBanner.setOnPageChangeListener(this);

        // Loops until onDestroy clears mIsLooping, posting LOOP_NEXT every 3000 ms and leaving the
        // page change to the handler, so the pager is changed on the handler's thread rather than
        // this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsLooping) {
                    SystemClock.sleep(3000);
                    mHandler.sendEmptyMessage(LOOP_NEXT);
                }
            }
        }).start();
    }

    /**
     * Set while a finger is on the banner, so the automatic advance skips its turn instead of
     * fighting the drag.
     */
    private boolean mIsTouching = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL:
                mIsTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                break;
        }
        // Returning false leaves the event to the ViewPager, so swiping still works; this listener
        // only observes.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the ever-growing pager position to a banner index; e.g. with 3 banners, position
        // 121 gives 121 % 3 = 1 and checks the second button.
        int realPosition = position % mBannerItems.size();
        mBannerButtons.get(realPosition).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //下一张轮播
    private static final int LOOP_NEXT = 0x101;
    /**
     * volatile so the loop thread sees the false written by onDestroy on another thread.
     */
    private volatile boolean mIsLooping = true;
    //发送Handler消息，实现自动轮播的效果
    private Handler mHandler = new Handler() {
        // Each LOOP_NEXT moves the pager one position forward from its current one; while
        // mIsTouching is set the tick is dropped, and the next comes 3 seconds later.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOOP_NEXT:
                    if (!mIsTouching) {
                        mBanner.setCurrentItem(mBanner.getCurrentItem() + 1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the banner loop after its current sleep, so at most one more LOOP_NEXT is posted.
        mIsLooping = false;
    }
}
