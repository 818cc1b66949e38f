/*
 * Shows the user's collected markets page by page and hands the chosen one back to the caller.
 * processLogic sets up the adapter with load-more and fetches page 1. When the adapter reaches the
 * end it calls onLoadMoreRequested, which advances PAGE and fetches the next page. Each response
 * either replaces the list (page 1) or appends to it, and a page shorter than PAGE_SIZE turns
 * load-more off. Tapping a row wraps that market in a MyCollection, returns it with RESULT_OK and
 * finishes.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.adapter.MyCollectionAdapter;
import com.talvitro.meetsome.ui.custom.MyCollection;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_msg)
    RecyclerView mMsg;

    /**
     * Used both as the page size given to the adapter and as the threshold that decides whether
     * more pages may follow.
     */
    private static final int PAGE_SIZE = 10;
    private MyCollectionAdapter adapter;
    private List<Market> marketList = new ArrayList<>();

    /**
     * Current page number. It rises with each load-more request and falls back by one when a later
     * page fails. Whether a response replaces or appends the list depends on this field.
     */
    private int PAGE = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fragment_msg_list);
        setShownTitle("我的收藏");
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMsg.setLayoutManager(linearLayoutManager);
        mMsg.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));

        adapter = new MyCollectionAdapter(marketList);
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent();
                // The title and content both take the market's description, the id and type come
                // from the market, and the image is set to a fixed value.
                MyCollection collection = new MyCollection();
                collection.setImage("");
                collection.setTitle(marketList.get(i).getDescrib());
                collection.setContent(marketList.get(i).getDescrib());
                collection.setId(marketList.get(i).getId());
                collection.setType(marketList.get(i).getModuleType());
                intent.putExtra("myCollection", collection);
                // The MyCollection travels back to the calling activity under "myCollection", with
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mMsg.setAdapter(adapter);
        // The first load passes page 1 directly, so PAGE is not advanced here.
        getDataFromServer(1);
    }

    private void getDataFromServer(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("wait_comment", String.valueOf(0));
        params.put("page", String.valueOf(page));
        // The blocking dialog appears only for the first page; later pages load without it. Every
        // response closes the dialog.
        if (page == 1) {
            LoadingDialogUtil.getInstance(this).show();
        }
        HttpUtil.getInstance(this).get("http://www.appserver.example/service/user/my_collect_available", params, new
                HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        LoadingDialogUtil.getInstance(MyCollectionActivity.this).dismiss();
                        Logger.json(result);
                        // A body of exactly "SUCCESS" is taken as no list: the data stays unchanged
                        // and load-more ends.
                        if (!"SUCCESS".equals(result)) {
                            List<Market> temp = GsonUtil.getInstance().json2List(result, Market[].class);
                            // Only page 1 clears the list, so a fresh first load replaces the rows
                            // while later pages append to them.
                            if (PAGE == 1) {
                                marketList.clear();
                            }
                            marketList.addAll(temp);
                            // For example, a page of 10 items leaves load-more on for page PAGE+1,
                            // while a page of 7 marks the end.
                            if (temp.size() < PAGE_SIZE) {
                                adapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                adapter.notifyDataChangedAfterLoadMore(true);
                            }
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        LoadingDialogUtil.getInstance(MyCollectionActivity.this).dismiss();
                        Logger.e(e, e.getMessage());
                        // For example, if page 3 fails, PAGE drops back to 2, so the next
                        // load-more request asks for page 3 again. A page-1 failure leaves the
                        // list and PAGE unchanged.
                        if (PAGE > 1) {
                            PAGE--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        PAGE++;
        getDataFromServer(PAGE);
    }
}
