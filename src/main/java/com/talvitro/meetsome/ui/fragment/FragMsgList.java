/*
 * Shows one tab of a paged, pull-to-refresh message list, chosen by the "type" argument: 1 for
 * orders, 2 for notices, and any other value falls back to the order endpoint. processLogic must
 * run first, because it registers a broadcast receiver, reads type, builds the adapter and, for
 * orders, starts the first load; until then isFirst and type keep setUserVisibleHint from loading.
 * Every load goes through getDataFromServer, whose callbacks share PAGE, messageList and isFirst
 * with refresh, load-more and the receiver. A tap opens an order reply dialog, a rating dialog, a
 * market detail or a profile, and a long press offers deletion; a reply or deletion removes the
 * item when it succeeds.
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Evaluate;
import com.talvitro.meetsome.entity.Message;
import com.talvitro.meetsome.ui.MarketDetailActivity;
import com.talvitro.meetsome.ui.PersonalHomepageActivity;
import com.talvitro.meetsome.ui.adapter.FragMsgListAdapter;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息界面
 */
public class FragMsgList extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener ,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Passed to the adapter; handlers clear, append to and remove from this list and then notify
     * the adapter, so the positions given to the click listeners index into it.
     */
    private List<Message> messageList = new ArrayList<>() ;
    private FragMsgListAdapter adapter ;
    /**
     * True from processLogic until the first successful load; while true, a page-1 request shows
     * the loading dialog and becoming visible triggers a load. Its default false keeps
     * setUserVisibleHint from loading before processLogic has run.
     */
    private boolean isFirst;
    /**
     * Set from the "type" argument in processLogic; 1 marks the order tab and 2 the notice tab, as
     * the click handler's checks show, and it picks the endpoint in getUrlByType.
     */
    private int type = -1 ;

    @BindView(R.id.rv_msg)
    RecyclerView mMsg;
    @BindView(R.id.slv_msg_list)
    SwipeRefreshLayout mSwipeMsg ;

    /**
     * A reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10 ;
    /**
     * 1-based page of the latest request; load-more raises it before the request, a failed
     * load-more lowers it again, and refresh or a broadcast resets it to 1, which makes a
     * successful load replace the list instead of appending to it.
     */
    private int PAGE = 1 ;

    /**
     * Reloads page 1 when either app broadcast arrives; registered in processLogic and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.talvitro.meetsome.notification.received".equals(intent.getAction()) || "com.talvitro.meetsome.neworder.received".equals(intent.getAction())){
                PAGE = 1 ;
                getDataFromServer(PAGE);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void processLogic() {

        // Registered on mContext, so any sender of these action strings triggers a reload,
        // including this class's own setUserVisibleHint on a notice tab.
        IntentFilter filter = new IntentFilter() ;
        filter.addAction("com.talvitro.meetsome.neworder.received") ;
        filter.addAction("com.talvitro.meetsome.notification.received") ;
        mContext.registerReceiver(mReceiver , filter) ;

        //获取消息类型参数
        Bundle bundle = getArguments();
        // Without arguments type stays -1, so neither the initial load below nor the type-specific
        // branches of setUserVisibleHint run.
        if (bundle != null) {
            type = bundle.getInt("type", -1);
        }

        mSwipeMsg.setOnRefreshListener(this);
        // Set before any load, so the first page-1 request shows the loading dialog.
        isFirst = true ;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) ;
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMsg.setLayoutManager(layoutManager);
        mMsg.addItemDecoration(new DividerItemDecoration(mContext ,
                layoutManager.getOrientation()));
        adapter = new FragMsgListAdapter(messageList) ;
        // Load-more calls onLoadMoreRequested, which fetches the next page; after each page
        // getDataFromServer tells the adapter whether another may follow.
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The category is the message's own type string: "4" to "7" are the market kinds
                // handled below, "3" opens the sender's profile, and any other value does nothing
                // on tap.
                String category = messageList.get(position).getType() ;
                if("4".equals(category) || "5".equals(category) || "6".equals(category) || "7".equals(category)){
                    // On the order tab, each market message opens the accept/refuse dialog. On the
                    // notice tab, push_type "4" shows the received rating and any other value
                    // opens the market detail. Any other tab type does nothing.
                    if(1 == type){//订单类型
                        showAcceptDialog(messageList.get(position));
                    }else if(2 == type){//通知类型
                        if("4".equals(messageList.get(position).getPush_type())){//评价信息
                            showJudgeDialog(messageList.get(position));
                        }else{
                            // The detail type is the category minus 3, so category "5" opens
                            // detail type 2; tid must be a decimal integer or parseInt throws.
                            mContext.startActivity(new Intent(mContext , MarketDetailActivity.class)
                                    .putExtra("type" , Integer.parseInt(category) - 3)
                                    .putExtra("id" , Integer.parseInt(messageList.get(position).getTid())));
                        }
                    }
                    return;
                }
                if("3".equals(category)){
                    // uid must be a decimal integer for the profile extra, or parseInt throws.
                    startActivity(new Intent(mContext , PersonalHomepageActivity.class).
                            putExtra("userID" , Integer.parseInt(messageList.get(position).getUid())));
                    return;
                }
            }
        });
        adapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // The index is captured now and read again only when the user confirms.
                showDeleteMsgDialog(position);
                return true;
            }
        });

        mMsg.setAdapter(adapter);

        // Only the order tab loads here; other tabs wait for setUserVisibleHint, which loads them
        // now that isFirst is true.
        if(type == 1){
            getDataFromServer(PAGE);
        }
    }


    //显示订单弹框
    private void showAcceptDialog(final Message message) {
        // Fills a profile card from the message: the portrait with a default head image, the
        // nickname with a gender icon, the school, the grade with the major, and the avg rating.
        View contentView = View.inflate(mContext , R.layout.frag_msg_accept , null);
        ImageView iv_pic = (ImageView) contentView.findViewById(R.id.iv_pic) ;
        TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        TextView tv_school = (TextView) contentView.findViewById(R.id.tv_school);
        TextView tv_grade = (TextView) contentView.findViewById(R.id.tv_grade);
        RatingBar rb_heat = (RatingBar) contentView.findViewById(R.id.rb_heat);

        ImageLoader.getInstance().loadImage(mContext , message.getPortrait() , R.mipmap.ic_default_head_big ,iv_pic);
        tv_name.setText(message.getNickname());
        // Sex "1" adds the male icon and "2" the female icon; any other value leaves the name
        // without one.
        if ("1".equals(message.getSex())) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_gender_male);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first.
            drawable.setBounds(0 , 0 , drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight());
            tv_name.setCompoundDrawables(null , null , drawable , null);
        }else if("2".equals(message.getSex())){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_gender_female);
            drawable.setBounds(0 , 0 , drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight());
            tv_name.setCompoundDrawables(null , null , drawable , null);
        }

        tv_school.setText(message.getUniversity());
        tv_grade.setText(message.getGrade() + "级  " + message.getMajor());
        // avg must be a numeric string; parseFloat throws on null or other text before the dialog
        // appears.
        rb_heat.setRating(Float.parseFloat(message.getAvg()));

        // Agreeing sends choose 1 and refusing sends choose 0 through post4GetOrder.
        DisplayUtil.showIOSAlertDialog(mContext, true, contentView, "同意", "拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post4GetOrder(message, 1);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post4GetOrder(message, 0);
            }
        });

    }

    //显示删除消息弹框
    private void showDeleteMsgDialog(final int position) {
        // The cancel listener is empty, so declining sends no request.
        DisplayUtil.showIOSAlertDialog(mContext, null, "您确定删除该消息吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post4DeleteMsg(position);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    private void post4DeleteMsg(final int position) {
        // The message is taken now and later removed as an object rather than by index, so the
        // removal does not rely on the position still matching after the request.
        final Message message = messageList.get(position) ;
        Map<String , String> params = new HashMap<>() ;
        params.put("id" , String.valueOf(message.getId()));
        LoadingDialogUtil.getInstance(mContext).show();
        HttpUtil.getInstance(mContext).get("http://api.example/service/message/delete", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                messageList.remove(message);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // On failure the message stays in the list and the error is only logged.
                LoadingDialogUtil.getInstance(mContext).dismiss();
                Logger.e(e , e.getMessage());
            }
        });
    }

    //从服务器获取信息列表
    private void getDataFromServer(int page) {

        Map<String , String > params = new HashMap<>() ;
        params.put("page" , String.valueOf(page));
        // The blocking dialog appears only for a page-1 load before the first success; later loads
        // show none.
        if(isFirst && page == 1){
            LoadingDialogUtil.getInstance(mContext).show();
        }
        // The endpoint follows type, and page is the only parameter sent.
        HttpUtil.getInstance(mContext).get(getUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                // Cleared on any success, so later visibility changes no longer load through the
                // first branch of setUserVisibleHint.
                isFirst = false ;
                LoadingDialogUtil.getInstance(mContext).dismiss();
                Logger.json(json);
                List<Message> temp = GsonUtil.getInstance().json2List(json, Message[].class) ;
                // Checks the PAGE field, not the page argument, to decide between replacing and
                // appending.
                if(PAGE == 1){
                    messageList.clear();
                }

                //由于item的类型不同 订单类型的信息单独设置类型
                for(int i = 0 ; i < temp.size() ;i++){
                    if("1".equals(temp.get(i).getType())){//订单信息
                        temp.get(i).setItemType(1);
                    }else {
                        temp.get(i).setItemType(2);
                    }
                }

                messageList.addAll(temp) ;
                // With 10 per page, a reply of 7 items passes false to end load-more, while a
                // reply of 10 passes true, so one more request may come back empty.
                if(temp.size() < PAGE_SIZE){
                    adapter.notifyDataChangedAfterLoadMore(false);
                }else {
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
                // Stops the pull-to-refresh spinner when this load came from a swipe.
                if (mSwipeMsg.isRefreshing()) {
                    mSwipeMsg.setRefreshing(false);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                // A failed load-more undoes its increment: PAGE goes from 3 back to 2, so the next
                // load-more asks for page 3 again. It also passes the same false flag a short page
                // does. A failed page-1 load leaves the list as it was.
                if (PAGE > 1) {
                    PAGE-- ;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
                if (mSwipeMsg.isRefreshing()) {
                    mSwipeMsg.setRefreshing(false);
                }
            }
        });
    }

    private String getUrlByType() {
        String url ;
        // Tab 2 reads the notice endpoint; tab 1 and any other value read the message endpoint.
        switch (type){
            case 1:
                url = "http://api.example/service/message/msg" ;
                break;
            case 2:
                url = "http://api.example/service/message/notice" ;
                break;
            default:
                url = "http://api.example/service/message/msg" ;
                break;
        }
        return url;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Loads when the tab first becomes visible after processLogic and before any load has
        // succeeded.
        if (isFirst && isVisibleToUser) {
            getDataFromServer(1);
        }
        // Once a load has succeeded, the order tab requests page 1 again each time it becomes
        // visible.
        if (!isFirst && isVisibleToUser && type == 1) {
            getDataFromServer(1);
        }

        // Showing the notice tab calls removeAllNotification and sends the notification broadcast.
        // The receiver of each registered FragMsgList, this one included, answers it with a page-1
        // reload.
        if(type == 2 && isVisibleToUser) {
            CommonUtil.getInstance().removeAllNotification();
            mContext.sendBroadcast(new Intent("com.talvitro.meetsome.notification.received"));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }



    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getDataFromServer and its callbacks see the page being
        // fetched; onError lowers it again.
        PAGE++ ;
        getDataFromServer(PAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver that processLogic registered on the same context.
        mContext.unregisterReceiver(mReceiver);
    }


    /**
     * 对订单做出回复
     *
     * @param message 消息订单列表对象
     * @param choose  回复 是否同意
     */
    private void post4GetOrder(final Message message, final int choose) {
        // id carries the order id from getOid, not the message id, and choose is 1 to agree or 0
        // to refuse.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(message.getOid()));
        params.put("choose", String.valueOf(choose));

        String category = message.getType() ;
        // The category picks the endpoint: "4" fair, "5" demand, "6" share, "7" team. Any other
        // value keeps the fair endpoint set here.
        String url = "http://api.example/service/fair/get_order" ;
        if("4".equals(category)){
            url = "http://api.example/service/fair/get_order" ;
        }else if("5".equals(category)){
            url = "http://api.example/service/demand/get_order";
        }else if("6".equals(category)){
            url = "http://api.example/service/share/get_order" ;
        }else if("7".equals(category)){
            url = "http://api.example/service/team/get_order" ;
        }

        LoadingDialogUtil.getInstance(mContext).show();
        HttpUtil.getInstance(mContext).post(url, params, new HttpUtil.ResponseListener() {

            @Override
            public void onSuccess(String json) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                // On success the message leaves the list whichever choice was sent.
                messageList.remove(message);
                adapter.notifyDataSetChanged();
                // Only after agreeing, and only when both uid and nickname are non-empty, does a
                // RongIM private chat with the sender open.
                if(1 == choose){
                    if(!TextUtils.isEmpty(message.getUid()) && !TextUtils.isEmpty(message.getNickname()))
                         RongIM.getInstance().startPrivateChat(mContext, message.getUid(), message.getNickname());
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(mContext).dismiss();
                // On failure the message stays and a toast shows operation_fail.
                ToastHint.getInstance().showHint(R.string.operation_fail);
            }
        });
    }


    @Override
    public void onRefresh() {
        // The list is cleared only when the reload succeeds, so a failed refresh keeps the old
        // items.
        PAGE = 1 ;
        getDataFromServer(PAGE);
    }

    //显示评价弹框
    private void showJudgeDialog(Message message) {
         /*
            用户给出的评价
         */
        View view = View.inflate(mContext, R.layout.dialog_receive_judge, null);
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        RatingBar rb_trust_rank = (RatingBar) view.findViewById(R.id.rb_trust_rank);
        RatingBar rb_character_rank = (RatingBar) view.findViewById(R.id.rb_character_rank);
        RatingBar rb_happiness_rank = (RatingBar) view.findViewById(R.id.rb_happiness_rank);
        TextView tv_judge_content = (TextView) view.findViewById(R.id.tv_judge_content);

        // A null evaluate leaves the three ratings and the comment at their layout values; the
        // portrait loads either way.
        Evaluate evaluate = message.getEvaluate() ;

        ImageLoader.getInstance().loadImage(mContext, message.getPortrait(), iv_head, ImageLoader.TYPE.PORTRAIT);

        if(evaluate != null) {
            rb_trust_rank.setRating(evaluate.getSincerity());
            rb_character_rank.setRating(evaluate.getCharacter());
            rb_happiness_rank.setRating(evaluate.getHappiness());
            tv_judge_content.setText(evaluate.getComment());
        }

        DisplayUtil.showIOSAlertDialog(mContext, false, view, null, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, null);

    }
}
