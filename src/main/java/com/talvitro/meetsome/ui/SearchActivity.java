/*
 * Lets the user search markets by keyword and shows the results in a paged list. processLogic
 * reads the type extra, which picks the search endpoint in getSearchUrlByType and, when absent,
 * opens a popup of saved past keywords. A tap on the search button or on a history entry sets
 * keyword and calls post4Search with page 1. Scrolling to the end calls onLoadMoreRequested, which
 * raises PAGE and fetches the next page. post4Search and its callbacks share marketList, PAGE and
 * keyword with the adapter, so PAGE must name the page being requested when its response arrives.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.adapter.SearchAdapter;
import com.talvitro.meetsome.ui.adapter.SearchHistoryAdapter;
import com.talvitro.meetsome.ui.custom.CommonPopupWindow;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.SharedPreferenceUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.et_search)
    EditText mSearchContent;
    @BindView(R.id.tv_search)
    TextView mSearch;
    @BindView(R.id.rv_search)
    RecyclerView mSearchList;

    private SearchAdapter adapter;
    /**
     * Backing list for the adapter; page 1 results replace it and later pages are appended to it.
     */
    private List<Market> marketList = new ArrayList<>();
    private static final int PAGE_SIZE = 10;
    /**
     * Page most recently requested; starts at 1, is raised by onLoadMoreRequested and lowered
     * again when a later page fails.
     */
    private int PAGE = 1;
    /**
     * Trimmed keyword of the current search; reused for every following page of that search.
     */
    private String keyword;
    private List<String> searchHistoryList = new ArrayList<>();
    private CommonPopupWindow mSearchHistoryPopupWindow;
    /**
     * -1 means no type extra was given; that value selects the default search endpoint and the
     * history popup.
     */
    private int type = -1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        type = getIntent().getIntExtra("type", -1);

        // Restores saved keywords before the popup's adapter is built over this same list.
        searchHistoryList.addAll(SharedPreferenceUtil.getInstance().loadList());
        if (-1 == type) {
            initSearchHistoryPopup();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchList.setLayoutManager(layoutManager);
        mSearchList.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        adapter = new SearchAdapter(marketList);
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen for the tapped market, passing its module type and id as
                // extras.
                startActivity(new Intent(SearchActivity.this, MarketDetailActivity.class).putExtra("type", marketList.get(position).getModuleType())
                        .putExtra("id", marketList.get(position).getId()));
            }
        });
        mSearchList.setAdapter(adapter);
    }

    /**
     * Builds the history popup only once; the null check keeps a repeat call from creating a
     * second window.
     */
    private void initSearchHistoryPopup() {
        DisplayUtil.hideInputMethod(this);
        if (mSearchHistoryPopupWindow == null) {
            mSearchHistoryPopupWindow = new CommonPopupWindow(this, R.layout.activity_search_history);
            ListView mSearchHistory = (ListView) mSearchHistoryPopupWindow.mView.findViewById(R.id.lv_search_history);
            ImageView iv_clean = (ImageView) mSearchHistoryPopupWindow.mView.findViewById(R.id.iv_clean);
            final SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryList);
            mSearchHistory.setAdapter(searchHistoryAdapter);
            mSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSearchHistoryPopupWindow.dismiss();
                    // A history pick runs page 1 directly, so the keyword is not added to the
                    // history list again.
                    keyword = searchHistoryList.get(position);
                    mSearchContent.setText(keyword);
                    post4Search(1);
                }
            });
            iv_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored list first, then the in-memory list the adapter shows,
                    // then refreshes the adapter.
                    SharedPreferenceUtil.getInstance().cleanList(searchHistoryList);
                    searchHistoryList.clear();
                    searchHistoryAdapter.notifyDataSetChanged();
                }
            });

            // Shows the popup 300 ms later, anchored below ll_search, and skips it if the activity
            // is already finishing by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    DisplayUtil.hideInputMethod(SearchActivity.this);
                    mSearchHistoryPopupWindow.showAsDropDown(findViewById(R.id.ll_search));
                }
            }, 300);
        }
    }


    @Override
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View v) {
        DisplayUtil.hideInputMethod(this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Blank or whitespace-only input only shows a hint; no request is made.
                if (TextUtils.isEmpty(mSearchContent.getText().toString().trim())) {
                    ToastHint.getInstance().showHint(R.string.input_your_search_info);
                    break;
                }
                keyword = mSearchContent.getText().toString().trim();
                // A new keyword goes to the front and the whole list is saved; a repeated keyword
                // keeps its old position and nothing is saved.
                if (!searchHistoryList.contains(keyword)) {
                    searchHistoryList.add(0, keyword);
                    SharedPreferenceUtil.getInstance().saveList(searchHistoryList);
                }

                post4Search(1);
                break;
        }
    }

    private void post4Search(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("keyword", keyword);
        if (page == 1) {
            // a new search starts over from the first page
            PAGE = 1;
            LoadingDialogUtil.getInstance(this).show();
        }
        HttpUtil.getInstance(this).get(getSearchUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(SearchActivity.this).dismiss();
                Logger.json(result);
                // A body equal to SUCCESS leaves the list untouched; any other body is parsed as a
                // JSON array of Market.
                if (!"SUCCESS".equals(result)) {
                    List<Market> temp = GsonUtil.getInstance().json2List(result, Market[].class);
                    // Page 1 replaces the previous results; later pages append to them.
                    if (PAGE == 1) {
                        marketList.clear();
                    }
                    marketList.addAll(temp);
                    // A short page ends paging: 7 items with PAGE_SIZE 10 passes false to the
                    // adapter, marking no more data, while exactly 10 passes true.
                    if (temp.size() < PAGE_SIZE) {
                        adapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }
                    // An empty list after the merge, such as page 1 returning no items, shows the
                    // no-results hint.
                    if (marketList.size() == 0) {
                        ToastHint.getInstance().showHint(R.string.search_result_null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(SearchActivity.this).dismiss();
                Logger.e(e, e.getMessage());
                // A failed later page rolls PAGE back so the next load-more asks for the same page
                // again; a failed page 1 leaves the list unchanged.
                if (PAGE > 1) {
                    PAGE--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment happens before the request, so PAGE already names the page in flight when
        // the response arrives.
        PAGE++;
        post4Search(PAGE);
    }


    /**
     * Maps type 1 to 4 to the fair, demand, share and team search services; any other value,
     * including the default -1, uses the homepage search.
     */
    private String getSearchUrlByType() {
        String url;
        switch (type) {
            case 1:
                url = "http://www.app-service.example/service/fair/search";
                break;
            case 2:
                url = "http://www.app-service.example/service/demand/search";
                break;
            case 3:
                url = "http://www.app-service.example/service/share/search";
                break;
            case 4:
                url = "http://www.app-service.example/service/team/search";
                break;
            default:
                url = "http://www.app-service.example/service/homepage/search";
                break;
        }
        return url;
    }
}
