/*
 * Lists one user's market items of one kind, paged and pull-to-refresh; the "userID" and "type"
 * arguments pick the user and the kind. processLogic reads them, builds the adapter and may start
 * the first load. Every load goes through getDataFromServer, which sends id and page and shares
 * PAGE, marketList and isFirst with refresh, load-more and visibility changes. A tap opens
 * MarketDetailActivity with the tab's type and the item's id.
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
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.MarketDetailActivity;
import com.talvitro.meetsome.ui.adapter.MarketAdapter;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该界面负责显示个人主页的功能列表
 * 1  交易集市
 * 2  需求集市
 * 3  服务集市
 * 4  组队
 */
public class FragPersonalFunctionList extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener ,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Stays -1 when the arguments lack userID, and is then sent as the id parameter unchanged.
     */
    private int userID = -1 ;
    private List<Market> marketList = new ArrayList<>() ;
    /**
     * Passed to the adapter, used by getUrlByType to pick the endpoint, and forwarded as the
     * detail type on tap.
     */
    private int type = -1 ;
    /**
     * True from processLogic until the first successful load; before processLogic it is false, so
     * setUserVisibleHint cannot load into views that do not exist yet.
     */
    private boolean isFirst ;

    private MarketAdapter adapter ;

    @BindView(R.id.rv_msg)
    RecyclerView mMsg ;
    @BindView(R.id.slv_msg_list)
    SwipeRefreshLayout mSwipeMsg ;

    private static final int PAGE_SIZE = 10 ;
    /**
     * 1-based page of the latest request; load-more raises it, a failed load-more lowers it, and
     * refresh resets it to 1.
     */
    private int PAGE = 1 ;

    @Override
    protected int getContentView() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void processLogic() {
        //获取个人主页ID号
        //获取功能列表的类型
        Bundle bundle = getArguments() ;
        if(bundle != null) {
            userID = bundle.getInt("userID", -1);
            type = bundle.getInt("type" , -1) ;
        }

        mSwipeMsg.setOnRefreshListener(this);
        isFirst = true ;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) ;
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMsg.setLayoutManager(layoutManager);
        mMsg.addItemDecoration(new DividerItemDecoration(mContext ,
                layoutManager.getOrientation()));

        //新建并设置点击事件
        adapter = new MarketAdapter(marketList , type) ;
        adapter.openLoadMore(PAGE_SIZE , true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets this tab's type rather than a kind per item, plus the
                // item's id.
                startActivity(new Intent(mContext , MarketDetailActivity.class).
                        putExtra("type" , type).
                        putExtra("id" , marketList.get(position).getId()));
            }
        });

        mMsg.setAdapter(adapter);
        // Type 1 always loads here; other tabs load here only when already visible, and otherwise
        // setUserVisibleHint loads them later while isFirst is true.
        if(type == 1 || getUserVisibleHint()){ // a tab tapped from afar was shown before its view existed
            getDataFromServer(1);
        }
    }

    //从服务器获取列表数据
    private void getDataFromServer(int page) {
        Map<String,String > params = new HashMap<>() ;
        params.put("id" , String.valueOf(userID));
        params.put("page", String.valueOf(page));

        // Unlike FragMsgList, every page-1 request shows the loading dialog, refreshes included.
        if(page == 1) {
            LoadingDialogUtil.getInstance(mContext).show();
        }
        HttpUtil.getInstance(mContext).get(getUrlByType(), params, new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        isFirst = false ;
                        LoadingDialogUtil.getInstance(mContext).dismiss();
                        Logger.json(json);
                        List<Market> temp = GsonUtil.getInstance().json2List(json, Market[].class);
                        // The list is replaced when PAGE is 1 and appended to otherwise; a reply
                        // with fewer than PAGE_SIZE (10) items ends load-more.
                        if(PAGE == 1){
                            marketList.clear();
                        }
                        marketList.addAll(temp);
                        if(temp.size() < PAGE_SIZE){
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }else {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }

                        if (mSwipeMsg.isRefreshing()) {
                            mSwipeMsg.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        LoadingDialogUtil.getInstance(mContext).dismiss();
                        // A failed load-more steps PAGE back, for example from 4 to 3, so the next
                        // request asks for page 4 again.
                        if(PAGE > 1){
                            PAGE-- ;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                        if (mSwipeMsg.isRefreshing()) {
                            mSwipeMsg.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Loads only before the first success; later visibility changes keep the list already
        // loaded.
        if (isFirst && isVisibleToUser) {
            getDataFromServer(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private String getUrlByType() {
        String url ;

        // Types 1 to 4 map to the fair, demand, service and team endpoints; any other value,
        // including the -1 default, falls back to fair.
        switch (type){
            case 1:
                url = "http://api.example/service/user/get_fair";
                break;
            case 2:
                url = "http://api.example/service/user/get_demand" ;
                break;
             case 3:
                url = "http://api.example/service/user/get_service" ;
                break;
            case 4:
                url = "http://api.example/service/user/get_team" ;
                break ;
            default:
                url = "http://api.example/service/user/get_fair" ;
                break;
        }
        return url ;
    }

    @Override
    public void onLoadMoreRequested() {

        PAGE++ ;
        getDataFromServer(PAGE);
    }

    @Override
    public void onRefresh() {
        // Unlike FragMsgList, the list empties at once, so a failed refresh leaves it empty.
        marketList.clear();
        adapter.notifyDataSetChanged();
        PAGE = 1 ;
        getDataFromServer(PAGE);
    }
}
