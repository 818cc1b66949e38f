/*
 * Shows a paged list of Market items fetched from one of four server endpoints chosen by the
 * "type" extra, with sort and filter popups that change the query. processLogic reads the type,
 * starts the first request and wires up the RecyclerView adapter, the popups and the search box.
 * getDataFromServer turns the condition fields and a page number into GET parameters for each
 * request. Swipe-refresh, picking a sort and confirming a filter all reset PAGE to 1 and reload,
 * while the adapter's load-more callback advances PAGE and appends. A result from the publish
 * screen is inserted at the top of the list without a reload.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.adapter.MarketAdapter;
import com.talvitro.meetsome.ui.adapter.MarketSortAdapter;
import com.talvitro.meetsome.ui.custom.CommonPopupWindow;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.SpanUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 市场列表
 */
public class MarketActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Expected page length: it is given to the adapter's load-more and compared with each reply's
     * size, so a reply of 7 items ends paging while a reply of 10 keeps it open.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code for the publish screen; onActivityResult only acts on results that come back
     * under it.
     */
    private static final int PUBLISH = 0x100;
    /**
     * Labels of the sort popup in list order; in the item click handler, position 0 sets
     * conditionTime, 1 sets conditionHeat and 2 sets conditionDistance, so reordering these means
     * changing that switch too.
     */
    private static final String[] CONDITION_SORT = new String[]{"时间排序", "热门度排序", "距离排序"};
    @BindView(R.id.srl_market)
    SwipeRefreshLayout mSwipeMarket;
    @BindView(R.id.rv_market)
    RecyclerView mMarketView;
    @BindView(R.id.tv_sort)
    TextView mSort;
    @BindView(R.id.tv_filter)
    TextView mFilter;
    @BindView(R.id.rl_back)
    RelativeLayout mBack;
    @BindView(R.id.iv_publish)
    ImageView mPublish;
    @BindView(R.id.et_search)
    EditText mSearch;
    private MarketAdapter mAdapter;
    /**
     * Items handed to the adapter when it is created; the code changes this list in place and then
     * calls a notify method on mAdapter, rather than passing in a new list.
     */
    private List<Market> mMarkets = new ArrayList<>();
    /**
     * Page currently requested, starting at 1. Refresh, sort and filter reset it to 1, load-more
     * raises it, and it is lowered again when a later page fails.
     */
    private int PAGE = 1;
    /**
     * Market kind read from the "type" extra, or -1 when the extra is absent; it picks the
     * endpoint in getUrlByType and is passed to the adapter and to every screen opened from here.
     */
    private int type = -1;
    /**
     * Both popups are built once, the first time they are needed, and then reused; their dismiss
     * listeners put the header label back in its closed style.
     */
    private CommonPopupWindow mSortPopupWindow;
    private CommonPopupWindow mFilterPopup;

    //排序条件
    private int conditionTime = 0;
    /**
     * Sort flags sent as seq_time, seq_distance and seq_heat. The sort handler clears all three
     * and then sets exactly one to 1; all three at 0 is the starting state.
     */
    private int conditionDistance = 0;
    private int conditionHeat = 0;

    //筛选条件
    private int conditionType = 0;//类型
    /**
     * For every filter field, 0 means no restriction. The confirm button maps checked radio
     * buttons to 1, 2 or 3; for example, the city button gives area=2 and the school button gives
     * area=1.
     */
    private int conditionArea = 0;//区域活动
    private int conditionSex = 0;//性别关联
    private int conditionGrade = 0;//年级限制

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_market);
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        // Without a type extra the screen closes. finish() only schedules that, so the rest of
        // this method still runs.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
        }
        //获取数据
        getDataFromServer(PAGE);

        //列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMarketView.setLayoutManager(layoutManager);
        // The row divider follows the layout manager's vertical orientation.
        mMarketView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));


        mAdapter = new MarketAdapter(mMarkets, type);
        // Load-more is switched on with PAGE_SIZE and reports to onLoadMoreRequested; each reply
        // then calls notifyDataChangedAfterLoadMore to decide whether it stays on.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(MarketActivity.this);

        //add the 10px divider height
        TextView textView = new TextView(this);
        // A 10px gray strip is added as a header above the first row.
        textView.setBackgroundColor(0xFFCCCCCC);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        mAdapter.addHeaderView(textView);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the type and the id of the item that mMarkets holds
                // at the position the adapter reports.
                startActivity(new Intent(MarketActivity.this, MarketDetailActivity.class)
                        .putExtra("type", type).putExtra("id", mMarkets.get(position).getId()));
            }
        });

        mMarketView.setAdapter(mAdapter);
        //popup
        initSortPopup();
        //初始化排序、筛选按钮样式
        setShowSwitch(mSort, false);
        // Draws both header labels in their closed style before any popup is opened.
        setShowSwitch(mFilter, false);

        //打开键盘搜索
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the keyboard and shows a
                // hint when the trimmed text is empty. Returning false lets the default editor
                // action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DisplayUtil.hideInputMethod(MarketActivity.this);
                    String searchContent = mSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContent)) {
                        ToastHint.getInstance().showHint(R.string.searh_content_null);
                    }
                }
                return false;
            }
        });
        // The field can't take focus, so a tap reaches onConditionClick, which opens
        // SearchActivity instead of letting the user type here.
        mSearch.setFocusable(false);
        mSwipeMarket.setOnRefreshListener(this);
    }

    /**
     * 通过网络获取数据
     *
     * @param page 第几页
     */
    private void getDataFromServer(final int page) {
        // Every request carries all seven conditions plus the page number, all as strings;
        // conditions that were never chosen are sent as 0.
        Map<String, String> params = new HashMap<>();
        params.put("seq_time", String.valueOf(conditionTime));
        params.put("seq_distance", String.valueOf(conditionDistance));
        params.put("seq_heat", String.valueOf(conditionHeat));

        params.put("type",String.valueOf(conditionType));
        params.put("area",String.valueOf(conditionArea));
        params.put("sex",String.valueOf(conditionSex));
        params.put("grade",String.valueOf(conditionGrade));
        params.put("page", String.valueOf(page));

        // The loading dialog is shown only for page 1, not for load-more requests; both callbacks
        // dismiss it.
        if (page == 1) {
            LoadingDialogUtil.getInstance(this).show();
        }
        HttpUtil.getInstance(this).get(getUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(MarketActivity.this).dismiss();
                Logger.json(result);
                // The reply body is parsed as a JSON array of Market.
                List<Market> temp = GsonUtil.getInstance().json2List(result, Market[].class);
                // This reads the page argument, so a late answer for a later page still appends.
                // Page 1 replaces the list; later pages append.
                if (page == 1) {
                    mMarkets.clear();
                }
                mMarkets.addAll(temp);
                // A short page means nothing more is left. For example, 4 items against PAGE_SIZE
                // 10 turns load-more off, while exactly 10 keeps it on, so a total that is a
                // multiple of 10 costs one extra empty request.
                if (temp.size() < PAGE_SIZE) {//全部
                    //结束加载更多
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                }
                // Stops the swipe spinner when this load was started by onRefresh.
                if (mSwipeMarket.isRefreshing()) {
                    mSwipeMarket.setRefreshing(false);
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure the list is kept as it was. A failed later page gives its number back
                // and ends the load-more, so a refresh can start over.
                LoadingDialogUtil.getInstance(MarketActivity.this).dismiss();
                if (page > 1) {
                    PAGE--;
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
                if (mSwipeMarket.isRefreshing()) {
                    mSwipeMarket.setRefreshing(false);
                }
            }
        });

    }

    private void initSortPopup() {
        // The null check lets the call from processLogic and each later sort click share one
        // popup, and with it one selection highlight.
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new CommonPopupWindow(MarketActivity.this, R.layout.activity_market_sort);
            mSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setShowSwitch(mSort, false);
                }
            });
            // The list lives in the popup's inflated layout, which is reached through its mView
            // field.
            ListView mSortListView = (ListView) mSortPopupWindow.mView.findViewById(R.id.lv_sort);
            final MarketSortAdapter adapter = new MarketSortAdapter(this, Arrays.asList(CONDITION_SORT));
            mSortListView.setAdapter(adapter);
            mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Highlights the chosen row, then sets exactly that sort flag; the list is
                    // reloaded from page 1 and the filter fields are left as they are.
                    adapter.setSelectedTextColor(position);
                    adapter.notifyDataSetChanged();
                    conditionTime = 0;
                    conditionHeat = 0;
                    conditionDistance = 0;
                    switch (position) {
                        case 0:
                            conditionTime = 1;
                            break;
                        case 1:
                            conditionHeat = 1;
                            break;
                        case 2:
                            conditionDistance = 1;
                            break;
                    }
                    PAGE = 1;
                    getDataFromServer(PAGE);
                    mSortPopupWindow.dismiss();
                }
            });
        }
    }

    private void initFilterPopup() {
        // Built on the first filter click only; the radio buttons are looked up once and captured
        // by the two button handlers below.
        if (mFilterPopup == null) {
            mFilterPopup = new CommonPopupWindow(this, R.layout.activity_market_filter);
            mFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setShowSwitch(mFilter, false);
                }
            });
            //初始化
            final RadioButton rb_type_use_money = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_type_use_money);
            final RadioButton rb_type_no_money = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_type_no_money);
            final RadioButton rb_type_ever = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_type_ever);
            final RadioGroup rg_type = (RadioGroup) mFilterPopup.mView.findViewById(R.id.rg_type);

            final RadioButton rb_sex_male = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_sex_male);
            final RadioButton rb_sex_female = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_sex_female);
            final RadioButton rb_sex_ever = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_sex_ever);
            final RadioGroup rg_sex = (RadioGroup) mFilterPopup.mView.findViewById(R.id.rg_sex);

            final RadioButton rb_area_city = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_area_city);
            final RadioButton rb_area_school = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_area_school);
            final RadioButton rb_area_ever = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_area_ever);
            final RadioGroup rg_area = (RadioGroup) mFilterPopup.mView.findViewById(R.id.rg_area);

            final RadioButton rb_grade_high = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_grade_high);
            final RadioButton rb_grade_low = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_grade_low);
            final RadioButton rb_grade_equal = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_grade_equal);
            final RadioButton rb_grade_ever = (RadioButton) mFilterPopup.mView.findViewById(R.id.rb_grade_ever);
            final RadioGroup rg_grade = (RadioGroup) mFilterPopup.mView.findViewById(R.id.rg_grade);

            Button btn_clear = (Button) mFilterPopup.mView.findViewById(R.id.btn_clear);
            Button btn_confirm = (Button) mFilterPopup.mView.findViewById(R.id.btn_confirm);

            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear unchecks every group and sets the filter fields to 0, but it leaves
                    // the popup open and does not reload; the list changes only on confirm.
                    rg_type.clearCheck();
                    conditionType = 0;
                    rg_sex.clearCheck();
                    conditionSex = 0;
                    rg_area.clearCheck();
                    conditionArea = 0;
                    rg_grade.clearCheck();
                    conditionGrade = 0;

                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each filter starts at 0 and takes the first checked button of its group. For
                    // example, male gives sex=1, low grade gives grade=2 and equal grade gives
                    // grade=3; a group with nothing checked stays at 0.
                    conditionType = 0;
                    if (rb_type_use_money.isChecked()){
                        conditionType = 2;
                    }else if (rb_type_no_money.isChecked()){
                        conditionType = 1;
                    }else if (rb_type_ever.isChecked()){
                        conditionType = 0;
                    }

                    conditionSex = 0;
                    if (rb_sex_male.isChecked()){
                        conditionSex = 1;
                    }else if (rb_sex_female.isChecked()){
                        conditionSex = 2;
                    }else if (rb_sex_ever.isChecked()){
                        conditionSex = 0;
                    }


                    conditionArea = 0;
                    if (rb_area_city.isChecked()){
                        conditionArea = 2;
                    }else if (rb_area_school.isChecked()){
                        conditionArea = 1;
                    }else if (rb_area_ever.isChecked()){
                        conditionArea = 0;
                    }

                    conditionGrade = 0;
                    if (rb_grade_high.isChecked()){
                        conditionGrade = 1;
                    }else if (rb_grade_low.isChecked()){
                        conditionGrade = 2;
                    }else if (rb_grade_equal.isChecked()){
                        conditionGrade = 3;
                    }else if (rb_grade_ever.isChecked()){
                        conditionGrade = 0;
                    }

                    // Closes the popup, then reloads from page 1 with the new filters and the
                    // current sort.
                    mFilterPopup.dismiss();
                    PAGE = 1;
                    getDataFromServer(PAGE);
                }
            });

        }
    }

    /**
     * 顶部视图点击事件,声明注册点击事件
     *
     * @param view 触发点击的View
     */
    @OnClick({R.id.iv_back, R.id.tv_sort, R.id.tv_filter, R.id.iv_publish, R.id.et_search})
    public void onConditionClick(View view) {
        // One handler serves the five views wired in the binding class. Sort and filter build
        // their popup if needed, drop it below the label and switch the label to its open style,
        // which the popup's dismiss listener later undoes.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                //搜搜
                startActivity(new Intent(this, SearchActivity.class).putExtra("type", type));
                break;
            case R.id.iv_publish:
                //发布，根据类型复用同一个页面
                startActivityForResult(new Intent(this, PublishActivity.class).putExtra("type", type), PUBLISH);
                break;
            case R.id.tv_sort:
                initSortPopup();
                mSortPopupWindow.showAsDropDown(mSort);
                setShowSwitch(mSort, true);
                break;
            case R.id.tv_filter:
                initFilterPopup();
                mFilterPopup.showAsDropDown(mFilter);
                setShowSwitch(mFilter, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page; the reply is appended, and onError takes this step back if that
        // page fails.
        PAGE++;
        getDataFromServer(PAGE);
    }

    @Override
    public void onRefresh() {
        // Emptying the list and notifying first clears the rows at once, before the page-1 reply
        // fills the list again.
        mMarkets.clear();
        mAdapter.notifyDataSetChanged();
        PAGE = 1;
        getDataFromServer(PAGE);
    }

    //设置排序、筛选图标样式
    private void setShowSwitch(TextView textView, boolean on) {
        // The label is rebuilt as its spaced title followed by an arrow image span: a yellow arrow
        // and yellow text when open, gray when closed. Views other than tv_sort and tv_filter are
        // left untouched.
        switch (textView.getId()) {
            case R.id.tv_sort:
                if (on) {
                    textView.setText(new SpannableStringBuilder("排 序    ").append(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_arrow_yellow)));
                    textView.setTextColor(0xFFFED62C);
                } else {
                    textView.setText(new SpannableStringBuilder("排 序    ").append(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_arrow_gray)));
                    textView.setTextColor(0xFF323232);
                }
                break;
            case R.id.tv_filter:
                if (on) {
                    textView.setText(new SpannableStringBuilder("筛 选    ").append(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_arrow_yellow)));
                    textView.setTextColor(0xFFFED62C);
                } else {
                    textView.setText(new SpannableStringBuilder("筛 选    ").append(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_arrow_gray)));
                    textView.setTextColor(0xFF323232);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent under PUBLISH is used. Its Serializable "market" extra is
        // put at index 0 so the new item shows first without a reload.
        if (data != null) {
            switch (requestCode) {
                case PUBLISH:
                    Market market = (Market) data.getSerializableExtra("market");
                    mMarkets.add(0, market);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private String getUrlByType() {
        // Types 1 to 4 each select their own endpoint; any other value, including -1, falls back
        // to the same endpoint as type 1.
        String TYPE_URL = "";
        switch (type) {
            case 1:
                TYPE_URL = "http://www.app-host.example/service/fair/getData";
                break;
            case 2:
                TYPE_URL = "http://www.app-host.example/service/demand/getData";
                break;
            case 3:
                TYPE_URL = "http://www.app-host.example/service/share/getData";
                break;
            case 4:
                TYPE_URL = "http://www.app-host.example/service/team/getData";
                break;
            default:
                TYPE_URL = "http://www.app-host.example/service/fair/getData";
                break;
        }
        return TYPE_URL;
    }
}
