/*
 * Shows a paged, pull-to-refresh list of users fetched from the server, sending the "type"
 * argument as "who". processLogic wires the RecyclerView and adapter, and loads page 1 at once
 * only when type is 0; other instances load when they first become visible, through
 * setUserVisibleHint, while isFirst is still true. Swipe refresh resets PAGE to 1 and load-more
 * increments it. One response handler clears the list on page 1, appends the results, tells the
 * adapter whether more pages may follow, and steps PAGE back when a later page fails. Tapping a
 * row opens that user's homepage.
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.PersonalHomepageActivity;
import com.talvitro.meetsome.ui.adapter.FragCareListAdapter;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragCareList extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * This serves both as the adapter's load-more page length and as the full-page test: a
     * response with fewer than 10 users ends load-more.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.rv_msg)
    RecyclerView mMsg;
    @BindView(R.id.slv_msg_list)
    SwipeRefreshLayout mSwipeMsg;

    private FragCareListAdapter adapter;

    private List<User> userList = new ArrayList<>();

    /**
     * Read from the "type" argument, or -1 when it is absent. It is sent as "who", and only 0
     * triggers an immediate load.
     */
    private int type = -1;
    /**
     * Set true in processLogic and cleared by the first successful response. If a visibility hint
     * arrives before processLogic, this is still false and no request is made.
     */
    private boolean isFirst;

    @Override
    protected int getContentView() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void processLogic() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
        }
        mSwipeMsg.setOnRefreshListener(this);
        isFirst = true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMsg.setLayoutManager(layoutManager);
        mMsg.addItemDecoration(new DividerItemDecoration(mContext, layoutManager.getOrientation()));
        adapter = new FragCareListAdapter(userList);
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(mContext, PersonalHomepageActivity.class)
                        .putExtra("userID", userList.get(position).getId())
                        .putExtra("user",userList.get(position))
                );
            }
        });
        mMsg.setAdapter(adapter);
        if (type == 0) {
            getDataFromServer(1);
        }
    }

    /**
     * The current page, shared with the response callbacks: onLoadMoreRequested raises it,
     * onRefresh resets it to 1, and a failed later page lowers it again.
     */
    private int PAGE = 1;

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("who", String.valueOf(type));
        params.put("page", String.valueOf(page));
        // Only first-page loads, including refreshes, show the loading dialog.
        if (page == 1) {
            LoadingDialogUtil.getInstance(mContext).show();
        }
        HttpUtil.getInstance(mContext).get("http://api.service.example/service/user/my_concern", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Cleared on any successful response, so later visibility changes do not fetch
                // again.
                isFirst = false;
                LoadingDialogUtil.getInstance(mContext).dismiss();
                Logger.json(result);
                // A body equal to "SUCCESS" is not parsed as a list, and the list stays unchanged.
                if (!"SUCCESS".equals(result)) {
                    List<User> temp = GsonUtil.getInstance().json2List(result, User[].class);

                    // Whether to clear depends on the PAGE field, not the page argument; the eager
                    // and visibility loads pass 1 while PAGE is also 1.
                    if (PAGE == 1) {
                        userList.clear();
                    }

                    userList.addAll(temp);


                    // A full page of 10 keeps load-more open, while 7 users means there are no
                    // more pages.
                    if (temp.size() < PAGE_SIZE) {
                        adapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }
                    if (mSwipeMsg.isRefreshing()){
                        mSwipeMsg.setRefreshing(false);
                    }



                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                // This undoes the increment from onLoadMoreRequested: if page 3 fails, PAGE
                // returns to 2 and the next load-more asks for 3 again. A failed page 1 leaves
                // PAGE at 1.
                if (PAGE > 1) {
                    PAGE--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
                if (mSwipeMsg.isRefreshing()){
                    mSwipeMsg.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//首次可见且尚未加载成功时获取数据
        // A request runs only while the first load has not yet succeeded and the fragment is
        // becoming visible.
        if (isFirst && isVisibleToUser) {
            getDataFromServer(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and onError reverts it on failure.
        PAGE++;
        getDataFromServer(PAGE);

    }

    @Override
    public void onRefresh() {
        // The handler sees PAGE == 1 and replaces the list instead of appending to it.
        PAGE = 1;
        getDataFromServer(PAGE);

    }
}
