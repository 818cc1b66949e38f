/*
 * Shows one of the user's paged market lists, chosen by the category and type arguments, and
 * handles the item actions raised by the adapter. Loading follows the PAGE and isFirst scheme:
 * category picks the endpoint and the filter key that carries type, page 1 clears the list, a
 * short page ends load-more, and a failed later page steps PAGE back. Delete, finish-order and
 * delete-order requests post to endpoints chosen by the item's module type, and update the local
 * list on success. A review finished in TradeJudgeActivity returns through onActivityResult with
 * the item's position, which marks that item state "3".
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.TradeJudgeActivity;
import com.talvitro.meetsome.ui.adapter.FunctionListAdapter;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.SpanUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragFunctionList extends BaseFragment implements FunctionListAdapter.OnFunctionOptListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{
    /**
     * This request code links the startActivityForResult call for the review screen to its
     * handling in onActivityResult.
     */
    private static final int ORDER_JUDGE = 6767;

    private static final int PAGE_SIZE = 10;
    @BindView(R.id.rv_msg)
    RecyclerView mMsg;
    @BindView(R.id.slv_msg_list)
    SwipeRefreshLayout mSwipeMsg;

    private FunctionListAdapter adapter;

    private List<Market> marketList = new ArrayList<>();

    /**
     * Category picks the list and endpoint (1 to 4), and type is the filter value. Without a
     * bundle, category stays 0; a bundle without the key gives -1. Both of these fall to the
     * default endpoint.
     */
    private int type = -1, category;

    private boolean isFirst;

    @Override
    protected int getContentView() {
        return R.layout.fragment_msg_list;
    }


    @Override
    protected void processLogic() {
        mSwipeMsg.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getInt("category", -1);
            type = bundle.getInt("type", -1);
        }
        isFirst = true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMsg.setLayoutManager(layoutManager);
        mMsg.addItemDecoration(new DividerItemDecoration(mContext, layoutManager.getOrientation()));
        // The adapter also receives category and type.
        adapter = new FunctionListAdapter(marketList, category, type);
        adapter.setOnFunctionOptListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(this);
        mMsg.setAdapter(adapter);

        // Only type 0 loads immediately; the other instances wait for setUserVisibleHint.
        if (type == 0) {
            getDataFromServer(1);
        }
    }

    private int PAGE = 1;

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer(int page) {
        Map<String, String> params = new HashMap<>();
        // Category 1 sends no filter; 2 and 4 send type as "wait_comment", and 3 sends it as
        // "fail". Any other category sends only the page. For example, category 3 with type 1
        // sends fail=1 to my_team.
        switch (category) {
            case 1:
                break;
            case 2:
                params.put("wait_comment", String.valueOf(type));

                break;
            case 3:
                params.put("fail", String.valueOf(type));
                break;
            case 4:
                params.put("wait_comment", String.valueOf(type));
                break;
        }

        params.put("page", String.valueOf(page));
        // The loading dialog appears only for page 1.
        if (page == 1) {
            LoadingDialogUtil.getInstance(mContext).show();
        }
        HttpUtil.getInstance(mContext).get(getUrlByCategory(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Any success ends the first-visibility loading.
                isFirst = false;
                LoadingDialogUtil.getInstance(mContext).dismiss();
                Logger.json(result);
                // A plain "SUCCESS" body is not parsed as a list.
                if (!"SUCCESS".equals(result)) {
                    List<Market> temp = GsonUtil.getInstance().json2List(result, Market[].class);

                    // Clearing depends on the PAGE field, which onRefresh resets to 1.
                    if (PAGE == 1) {
                        marketList.clear();
                    }

                    marketList.addAll(temp);


                    // Fewer than PAGE_SIZE items means there are no more pages, so load-more
                    // stops.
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
                // A failed later page restores the previous PAGE, so the next load-more retries
                // the same page number.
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
        // This fetches page 1 on first visibility until a response succeeds.
        if (isFirst && isVisibleToUser) {
            getDataFromServer(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Categories 1 to 3 map to publish, trade and team lists. Category 4 splits by type: 0 gives
     * available collections, 1 gives invalid ones, and any other value falls back to my_publish,
     * as does any unknown category.
     */
    private String getUrlByCategory() {
        String url;
        switch (category) {
            case 1:
                url = "http://api.service.example/service/user/my_publish";
                break;
            case 2:
                url = "http://api.service.example/service/user/my_trade";
                break;
            case 3:
              url = "http://api.service.example/service/user/my_team";
                break;
            case 4:
                if (0 == type) {
                    url = "http://api.service.example/service/user/my_collect_available";
                } else if (1 == type) {
                    url = "http://api.service.example/service/user/my_collect_invalid";
                } else {
                    url = "http://api.service.example/service/user/my_publish";
                }

                break;
            default:
                url = "http://api.service.example/service/user/my_publish";
                break;
        }
        return url;
    }


    @Override
    public void onDeleteTeamItemListener(final Market market) {
        // Team and publish deletions share the dialog and the module-type delete endpoint.
        showDeleteItemDialog(market, getDeleteUrlByCategory(market));
    }

    @Override
    public void onDeletePublishListener(final Market market) {
        showDeleteItemDialog(market, getDeleteUrlByCategory(market));
    }

    /**
     * Only the confirm button posts the deletion; cancel just closes the dialog.
     */
    private void showDeleteItemDialog(final Market market, final String url) {
        DisplayUtil.showIOSAlertDialog(mContext, null, "您确定删除该信息吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        post4Delete(market, url);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }

    @Override
    public void onTradeOptionListener(final Market market) {
        // The index is taken when the action is raised and is passed to the review screen, which
        // returns it in its result.
        final int position = marketList.indexOf(market);
        // State "1" asks for confirmation of receipt and then finishes the order, "2" opens the
        // review screen, and "3" offers deletion of the order. Other states do nothing.
        if ("1".equals(market.getState())) {
            //待确认
            DisplayUtil.showIOSAlertDialog(mContext, null,
                    new SpannableStringBuilder("\n")
                            .append(SpanUtil.getImageSpanBuilder(mContext, R.mipmap.ic_logo_get_order))
                            .append("\n\n")
                            .append("您确定收到宝贝或者拿到报酬了吗？\n")
                    , "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            post4FinishOrder(market);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }
            );
        } else if ("2".equals(market.getState())) {
            //待评价
            startActivityForResult(
                    new Intent(mContext, TradeJudgeActivity.class)
                            .putExtra("market", market)
                            .putExtra("position", position)
                    , ORDER_JUDGE);
        } else if ("3".equals(market.getState())) {
            //交易成功
            showDeleteItemDialog(market, getDeleteOrderUrlByCategory(market));
        }
    }




    @Override
    public void onLoadMoreRequested() {
            // PAGE is raised before the request, and onError lowers it again on failure.
            PAGE++;
            getDataFromServer(PAGE);

    }

    /**
     * The result body is not checked. On success the item is removed by equality and the whole
     * adapter is redrawn; on error it is only logged, and the item stays in the list.
     */
    private void post4Delete(final Market market, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(market.getId()));
        LoadingDialogUtil.getInstance(mContext).show();
        HttpUtil.getInstance(mContext).post(url, params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                marketList.remove(market);
                adapter.notifyDataSetChanged();
                ToastHint.getInstance().showHint(R.string.delete_success);
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                Logger.e(e, e.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored. The position is the index recorded when the review
        // screen opened, and marking state "3" makes the next tap offer deletion.
        if (data != null) {
            switch (requestCode) {
                case ORDER_JUDGE:
                    int position = data.getIntExtra("position", -1);
                    if (-1 != position) {
                        marketList.get(position).setState("3");
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The choice depends on the item's module type: 1 fair, 2 demand, 3 share, 4 team; any other
     * value uses the fair endpoint.
     */
    private String getDeleteUrlByCategory(Market market) {
        String url;
        switch (market.getModuleType()) {
            case 1:
                url = "http://api.service.example/service/fair/delete_fair";
                break;
            case 2:
                url = "http://api.service.example/service/demand/delete_demand";
                break;
            case 3:
                url = "http://api.service.example/service/share/delete_service";
                break;
            case 4:
                url = "http://api.service.example/service/team/delete_team";
                break;
            default:
                url = "http://api.service.example/service/fair/delete_fair";
                break;
        }
        return url;
    }

    /**
     * This follows the same module-type mapping as getDeleteUrlByCategory, but uses the
     * delete_order endpoints.
     */
    private String getDeleteOrderUrlByCategory(Market market) {
        String url;
        switch (market.getModuleType()) {
            case 1:
                url = "http://api.service.example/service/fair/delete_order";
                break;
            case 2:
                url = "http://api.service.example/service/demand/delete_order";
                break;
            case 3:
                url = "http://api.service.example/service/share/delete_order";
                break;
            case 4:
                url = "http://api.service.example/service/team/delete_order";
                break;
            default:
                url = "http://api.service.example/service/fair/delete_order";
                break;
        }
        return url;
    }

    /**
     * This follows the same module-type mapping, for the finish_order endpoints.
     */
    private String getFinishOrderUrlByCategory(Market market) {
        String url;
        switch (market.getModuleType()) {
            case 1:
                url = "http://api.service.example/service/fair/finish_order";
                break;
            case 2:
                url = "http://api.service.example/service/demand/finish_order";
                break;
            case 3:
                url = "http://api.service.example/service/share/finish_order";
                break;
            case 4:
                url = "http://api.service.example/service/team/finish_order";
                break;
            default:
                url = "http://api.service.example/service/fair/finish_order";
                break;
        }
        return url;
    }

    /**
     * On success the item's index is looked up again, since the list may have changed while the
     * dialog was open. Setting state "2" makes the next tap open the review screen, and an item no
     * longer in the list is skipped.
     */
    private void post4FinishOrder(final Market market) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(market.getId()));
        LoadingDialogUtil.getInstance(mContext).show();
        HttpUtil.getInstance(mContext).post(getFinishOrderUrlByCategory(market), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                int position = marketList.indexOf(market);
                if (-1 != position) {
                    marketList.get(position).setState("2");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                Logger.e(e, e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting PAGE makes the response handler replace the list.
        PAGE = 1;
        getDataFromServer(PAGE);

    }
}
