/*
 * Shows the detail page for one market listing of four kinds, numbered 1 to 4 by the "type" intent
 * extra, and lets the viewer collect it, chat with the poster, share it or respond to it.
 * processLogic reads the type and id, relabels the layout through setShowByType, and then calls
 * getDataFromServer. That request's success callback stores marketDetail and calls setData2View,
 * which fills the views and builds the want and share popups. Every click handler and popup reads
 * the shared type, id and marketDetail fields, so most actions need the detail to have loaded
 * first. For type 1 an order goes from the quantity popup to a confirm dialog and then to
 * post4Buy; the other types go straight to post4Want.
 */
package com.talvitro.meetsome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Banner;
import com.talvitro.meetsome.entity.MarketDetail;
import com.talvitro.meetsome.entity.ShareData;
import com.talvitro.meetsome.ui.adapter.BannerAdapter;
import com.talvitro.meetsome.ui.adapter.MemberHeadAdapter;
import com.talvitro.meetsome.ui.custom.CommonPopupWindow;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.SpanUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.ShareWayPopupWindow;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mHead;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_school)
    TextView mSchool;
    @BindView(R.id.tv_number)
    TextView mNumber;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_desc)
    TextView mDesc;
    @BindView(R.id.tv_condition)
    TextView mCondition;
    @BindView(R.id.tv_start)
    TextView mStart;
    @BindView(R.id.bt_want)
    Button mWant;
    @BindView(R.id.tv_ask)
    TextView mAsk;
    @BindView(R.id.iv_more)
    ImageView mMore;
    @BindView(R.id.rg_pic_indicator)
    RadioGroup mPicIndicator;
    @BindView(R.id.vp_pic)
    ViewPager mPic;
    @BindView(R.id.rl_members)
    RelativeLayout mMembersLayout;
    @BindView(R.id.rv_members)
    RecyclerView mMembers;
    @BindView(R.id.tv_desc_title)
    TextView mDescTitle;
    @BindView(R.id.tv_condition_title)
    TextView mConditionTitle;
    @BindView(R.id.rb_heat)
    RatingBar mHeat;
    @BindView(R.id.rl_user_info)
    RelativeLayout mUserInfo;

    /**
     * Sentinel -1 means the intent had no type extra, and processLogic closes the screen on it.
     * Every per-type switch below reads this value.
     */
    private int type = -1;
    /**
     * Listing id read from the intent. It is sent as the "id" parameter of every request and
     * passed on to the member list.
     */
    private int id;
    private BannerAdapter adapter;
    private MarketDetail marketDetail;
    /**
     * Kept parallel with mBannerButtons: index i in each list belongs to the same photo, which
     * onPageSelected relies on when it checks a dot.
     */
    private List<Banner> mBannerItems = new ArrayList<>();
    private List<RadioButton> mBannerButtons = new ArrayList<>();
    private CommonPopupWindow mWantPopupWindow;
    private ShareWayPopupWindow mSharePopupWindow;
    /**
     * Holds the chosen quantity as text. The add and reduce buttons edit it and post4Buy sends it,
     * so initWantPopup must set it before either runs.
     */
    private TextView mWantNum;

    /**
     * Sets the layout and a title bar with a share icon on the right. Clicks on that icon are
     * handled by the iv_right case in onClick.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_market_detail);
        setShownTitle(R.string.good_detail);
        setRightTextVisibility(false);
        setRightImageVisibility(true);
        setRightImage(R.mipmap.ic_share);
        iv_right.setContentDescription("分享");
    }

    /**
     * Both extras are checked before any request. Without a type the screen closes silently;
     * without an id it shows a wrong-id hint first. The labels are set by type before the fetch,
     * so they are already right while the loading dialog shows.
     */
    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        if (type == -1) {
            finish();
            return;
        }

        id = intent.getIntExtra("id", -1);
        if (id == -1) {
            ToastHint.getInstance().showHint(R.string.wrong_id);
            finish();
            return;
        }

        setShowByType();

        getDataFromServer();

    }

    /**
     * First hides the order count and the member block, then turns on only what each type needs.
     * Only type 1 shows the count and only type 4 shows the members. An unknown type leaves both
     * hidden and keeps the labels from the layout and loadViewLayout.
     */
    private void setShowByType() {
        mNumber.setVisibility(View.INVISIBLE);
        mMembersLayout.setVisibility(View.GONE);
        switch (type) {
            case 1:
                setShownTitle(R.string.good_detail);
                mNumber.setVisibility(View.VISIBLE);
                mWant.setText(R.string.i_want);
                mDescTitle.setText("宝贝描述：");
                mConditionTitle.setText("交易条件：");
                break;
            case 2:
                mWant.setText("仗义相助");
                setShownTitle("需求详情");
                mDescTitle.setText("需求描述：");
                mConditionTitle.setText("报酬信息：");
                break;
            case 3:
                mWant.setText("有服同享");
                setShownTitle("服务详情");
                mDescTitle.setText("服务描述：");
                mConditionTitle.setText("报酬信息：");
                break;
            case 4:
                mWant.setText("举手参团");
                setShownTitle("抱团详情");
                mDescTitle.setText("活动描述：");
                mConditionTitle.setText("报酬信息：");
                mMembersLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and dismisses it in both callbacks. On error marketDetail stays
     * null, which is why the click handlers check it before acting.
     */
    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get(getDetailUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(MarketDetailActivity.this).dismiss();
                Logger.json(result);
                // The parsed result replaces the field, and setData2View reads everything from it.
                marketDetail = GsonUtil.getInstance().json2Bean(result, MarketDetail.class);
                setData2View();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(MarketDetailActivity.this).dismiss();
                Logger.e(e,"error");
            }
        });
    }

    /**
     * Fills every view from marketDetail and builds the popups. It is called only after a
     * successful fetch.
     */
    private void setData2View() {
        mBannerItems.clear();
        // A null photo array is treated as empty. The loop and the adapter setup are then skipped,
        // and the pager gets no adapter.
        for (String imageUrl : Arrays.asList(marketDetail.getPhotos() == null ? new String[0] : marketDetail.getPhotos())) {
            mBannerItems.add(new Banner(imageUrl));

            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundResource(android.R.color.transparent);
            radioButton.setButtonDrawable(R.drawable.selector_rb);
            // The indicator dots cannot be clicked; they only reflect the current page through
            // onPageSelected.
            radioButton.setClickable(false);
            radioButton.setPadding(5, 5, 5, 5);
            mPicIndicator.addView(radioButton);

            mBannerButtons.add(radioButton);
        }

        //set viewpager
        if (mBannerItems.size() > 0) {
            // The first dot is checked here because ViewPager does not report the first page as
            // selected when the adapter is set.
            mBannerButtons.get(0).setChecked(true);
            adapter = new BannerAdapter(this, mBannerItems);
            mPic.setAdapter(adapter);
        }

        mPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps any page position onto a photo index. With 3 photos, position 7
                // gives 7 % 3 = 1, which checks the second dot.
                int realPosition = position % mBannerItems.size();
                mBannerButtons.get(realPosition).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mNumber.setText("订单数：" + marketDetail.getHeat());
        mTime.setText(marketDetail.getShowPublishTime());
        ImageLoader.getInstance().loadImage(this, marketDetail.getPortrait(), mHead, ImageLoader.TYPE.PORTRAIT);
        mHeat.setRating(marketDetail.getAvg());
        mName.setText(marketDetail.getNickname());
        mSchool.setText(marketDetail.getUniversity());
        mDesc.setText(marketDetail.getDescrib());
        // Type 1 shows the trade condition text and every other type shows the reward text,
        // matching the labels set in setShowByType.
        if (type == 1) {
            mCondition.setText(marketDetail.getShowCondition());
        } else {
            mCondition.setText(marketDetail.getShowReward());
        }
        // A collected listing shows the filled icon with the collect count; otherwise the empty
        // icon shows with no count.
        if (marketDetail.isCollected()) {
            mStart.setText(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_collect_on).append("\n已收藏(" + marketDetail.getCollect_num() + ")"));
        } else {
            mStart.setText(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_collect_off).append("\n未收藏"));
        }
        mAsk.setText(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_ask).append("\n打听一下"));

        //set button state
        if (marketDetail.isSelf()) {
            mWant.setEnabled(false);
            mMore.setVisibility(View.GONE);
            mUserInfo.setEnabled(false);
        } else {
            mWant.setEnabled(true);
            mMore.setVisibility(View.VISIBLE);
            mUserInfo.setEnabled(true);
            if (type == 1) {
                initWantPopup();
            }
        }

        // The share popup is built for every type and every viewer, so the share icon works once
        // the data has loaded.
        initSharePopup();

        // Group listings show member heads. Once the listing has ended, the want button is
        // disabled even for other users, which overrides the enable above.
        if (type == 4) {
            initMembersHead();
            if (marketDetail.isEnd()) {
                mWant.setEnabled(false);
            }
        }
    }

    /**
     * Lays out the member avatars in one horizontal row, fed by the listing's member list.
     */
    private void initMembersHead() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMembers.setLayoutManager(layoutManager);
        MemberHeadAdapter memberHeadAdapter = new MemberHeadAdapter(marketDetail.getMembers());
        mMembers.setAdapter(memberHeadAdapter);
    }

    /**
     * Builds the order popup only once; later calls do nothing while mWantPopupWindow is set. It
     * shows the first photo, the stock and the price, plus a quantity stepper bounded by the
     * stock.
     */
    private void initWantPopup() {
        if (mWantPopupWindow == null) {
            mWantPopupWindow = new CommonPopupWindow(this, R.layout.activity_market_want);

            if (mBannerItems.size() > 0) {
                ImageLoader.getInstance().loadImage(this, mBannerItems.get(0).getPic(), (ImageView) mWantPopupWindow.mView.findViewById(R.id.iv_want_pic), ImageLoader.TYPE.IMAGE);
            }
            ((TextView) mWantPopupWindow.mView.findViewById(R.id.tv_amount)).setText(new SpannableStringBuilder("现有库存")
                    .append(SpanUtil.getTextSpanBuilder(this, String.valueOf(marketDetail.getAmount())))
                    .append("件"));
            TextView tv_want_price = ((TextView) mWantPopupWindow.mView.findViewById(R.id.tv_want_price));
            tv_want_price.setText(SpanUtil.getTextSpanBuilder(this, String.valueOf(marketDetail.getPrice()))
                    .append(" 元"));
            TextView tv_want_Condition = ((TextView) mWantPopupWindow.mView.findViewById(R.id.tv_want_Condition));
            tv_want_Condition.setText(marketDetail.getGoods());
            // The listing's own type picks which line is shown: 1 hides the price, 2 hides the
            // condition text, and any other value shows both.
            if (marketDetail.getType() == 1) {
                tv_want_price.setVisibility(View.GONE);
            } else if (marketDetail.getType() == 2) {
                tv_want_Condition.setVisibility(View.GONE);
            }
            final ImageView iv_want_reduce = (ImageView) mWantPopupWindow.mView.findViewById(R.id.iv_want_reduce);
            ImageView iv_want_add = (ImageView) mWantPopupWindow.mView.findViewById(R.id.iv_want_add);
            mWantNum = (TextView) mWantPopupWindow.mView.findViewById(R.id.tv_want_num);
            // The quantity starts at 1 when there is stock and at 0 when there is none.
            if (marketDetail.getAmount() > 0) {
                mWantNum.setText("1");
            } else {
                mWantNum.setText("0");
            }
            iv_want_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(mWantNum.getText().toString());
                    // Caps the count at the stock. With a stock of 3, taps go 1, 2, 3 and then
                    // stay at 3; with no stock the count stays at 0.
                    if (num < marketDetail.getAmount()) {
                        mWantNum.setText(String.valueOf(num + 1));
                    }
                }
            });
            iv_want_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(mWantNum.getText().toString());
                    // Keeps the count at 1 or more, so a count of 0 from an empty stock is never
                    // changed by this button.
                    if (num > 1) {
                        mWantNum.setText(String.valueOf(num - 1));
                    }
                }
            });
            Button bt_want_real = ((Button) mWantPopupWindow.mView.findViewById(R.id.bt_want_real));
            bt_want_real.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stock the count is 0 and there is nothing to order.
                    if (Integer.parseInt(mWantNum.getText().toString()) > 0) {
                        showConfirmDialog();
                    }
                }
            });
        }
    }

    /**
     * Closes the order popup before asking. Confirming sends the order, while the second button
     * only closes the dialog.
     */
    private void showConfirmDialog() {
        mWantPopupWindow.dismiss();
        DisplayUtil.showIOSAlertDialog(this, null, "您确定要下单吗？", "确  定", "再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post4Buy();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Sends the id and the popup's quantity text to the type-1 want endpoint. On success it shows
     * a hint and closes the screen; on failure it only logs, and the popup stays closed.
     */
    private void post4Buy() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("num", mWantNum.getText().toString());
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.app-server.example/service/fair/want", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(MarketDetailActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.order_success);
                finish();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(MarketDetailActivity.this).dismiss();
                Logger.e(e,"error");
            }
        });
    }

    /**
     * Shares the listing's web link with its first photo, or with a fixed app logo when the first
     * photo is missing. The per-type title fills both title slots of ShareData, and a null
     * description becomes an empty string.
     */
    private void initSharePopup() {
        mSharePopupWindow = new ShareWayPopupWindow(this);
        String picUrl;
        if (marketDetail.getPhotos() == null || marketDetail.getPhotos().length <= 0 || marketDetail.getPhotos()[0] == null) {
            picUrl = "http://static.example/system/applogo.jpg";
        } else {
            picUrl = marketDetail.getPhotos()[0];
        }
        ShareData shareData = new ShareData(marketDetail.getH5_url(), getShareTitle(), marketDetail.getDescrib() == null ? "" : marketDetail.getDescrib()
                , picUrl,
                getShareTitle());
        mSharePopupWindow.setShareData(shareData);
    }

    /**
     * Routes the bound clicks. The collect, profile and member cases check marketDetail first, so
     * they do nothing before the fetch succeeds.
     */
    @Override
    @OnClick({R.id.tv_start, R.id.tv_ask, R.id.bt_want, R.id.rl_user_info, R.id.rl_members})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                if (marketDetail != null) {
                    post4Collect();
                }
                break;
            case R.id.tv_ask:
                // Chat is offered only on other users' listings, and only when the chat client
                // instance exists.
                if (marketDetail != null && !marketDetail.isSelf()) {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(this, String.valueOf(marketDetail.getUid()), marketDetail.getNickname());
                    } else {
                        ToastHint.getInstance().showHint(R.string.init_chat_fail);
                    }
                }
                break;
            case R.id.bt_want:
                // Type 1 opens the quantity popup when it has been built. Every other case,
                // including type 1 with no popup, posts straight to the want endpoint.
                if (type == 1 && mWantPopupWindow != null) {
                    mWantPopupWindow.showAtBottom(findViewById(R.id.rl_market_detail));
                } else {
                    post4Want();
                }
                break;
            case R.id.rl_user_info:
                if (marketDetail != null) {
                    startActivity(new Intent(this, PersonalHomepageActivity.class).putExtra("userID",marketDetail.getUid()));
                }
                break;
            case R.id.rl_members:
                if (marketDetail != null) {
                    // The member list receives the listing id and whether the listing has ended.
                    startActivity(new Intent(this, MemberListActivity.class).putExtra("id",id).putExtra("isEnd",marketDetail.isEnd()));
                }
                break;
            // The last two cases handle the title bar's share and back icons. Sharing does nothing
            // until the share popup exists.
            case R.id.iv_right:
                if(mSharePopupWindow!=null){
                    mSharePopupWindow.showAtBottom(findViewById(R.id.rl_market_detail));
                }
                break;
            case R.id.rl_back_icon:
                finish();
                break;
        }
    }

    /**
     * Asks the server to toggle the collection and redraws the collect label from the returned
     * "status". 1 means collected, 0 means not collected, and any other value leaves the label
     * unchanged.
     */
    private void post4Collect() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get(getCollectUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(MarketDetailActivity.this).dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    // marketDetail is not updated here, so the count and the collected flag are
                    // those from the last fetch. For example, a listing that was not collected and
                    // had 5 collects shows 6 on status 1; one that was already collected shows the
                    // stored 5.
                    int collectNum = marketDetail.getCollect_num();
                    if (1 == object.optInt("status")) {
                        if (marketDetail.isCollected()) {
                            mStart.setText(SpanUtil.getImageSpanBuilder(MarketDetailActivity.this, R.mipmap.ic_collect_on).append("\n已收藏(" + collectNum + ")"));
                        } else {
                            mStart.setText(SpanUtil.getImageSpanBuilder(MarketDetailActivity.this, R.mipmap.ic_collect_on).append("\n已收藏(" + (collectNum + 1) + ")"));
                        }
                    } else if (object.optInt("status") == 0) {
                        mStart.setText(SpanUtil.getImageSpanBuilder(MarketDetailActivity.this, R.mipmap.ic_collect_off).append("\n未收藏"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(MarketDetailActivity.this).dismiss();
                Logger.e(e,"error");
            }
        });
    }

    /**
     * Picks the detail endpoint for the type. Any type other than 2 to 4 uses the type-1 endpoint.
     */
    private String getDetailUrlByType() {
        String url;
        switch (type) {
            case 1:
                url = "http://www.app-server.example/service/fair/detail";
                break;
            case 2:
                url = "http://www.app-server.example/service/demand/detail";
                break;
            case 3:
                url = "http://www.app-server.example/service/share/detail";
                break;
            case 4:
                url = "http://www.app-server.example/service/team/detail";
                break;
            default:
                url = "http://www.app-server.example/service/fair/detail";
                break;
        }
        return url;
    }

    /**
     * Uses the same mapping as getDetailUrlByType, for the collect endpoint, including the type-1
     * fallback.
     */
    private String getCollectUrlByType() {
        String url;
        switch (type) {
            case 1:
                url = "http://www.app-server.example/service/fair/collect";
                break;
            case 2:
                url = "http://www.app-server.example/service/demand/collect";
                break;
            case 3:
                url = "http://www.app-server.example/service/share/collect";
                break;
            case 4:
                url = "http://www.app-server.example/service/team/collect";
                break;
            default:
                url = "http://www.app-server.example/service/fair/collect";
                break;
        }
        return url;
    }

    /**
     * Uses the same mapping for the want endpoint, which post4Want calls; post4Buy posts to the
     * type-1 endpoint directly.
     */
    private String getWantUrlByType() {
        String url;
        switch (type) {
            case 1:
                url = "http://www.app-server.example/service/fair/want";
                break;
            case 2:
                url = "http://www.app-server.example/service/demand/want";
                break;
            case 3:
                url = "http://www.app-server.example/service/share/want";
                break;
            case 4:
                url = "http://www.app-server.example/service/team/want";
                break;
            default:
                url = "http://www.app-server.example/service/fair/want";
                break;
        }
        return url;
    }

    /**
     * Gives the share title for each type; an unknown type gets an empty title.
     */
    private String getShareTitle(){
        String title;
        switch (type) {
            case 1:
                title = "我发现了一个很好的宝贝#校园集市#";
                break;
            case 2:
                title = "大侠，有人等待你仗义相助啦#江湖告急#";
                break;
            case 3:
                title = "这个服务不错，快来瞅瞅#有服同享#";
                break;
            case 4:
                title = "就差你啦，快点加进来吧#抱团取暖#";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * Posts only the id, with no loading dialog, then shows a per-type hint and closes the screen.
     * Type 1 and unknown types keep the generic text. On failure it only logs, and the screen
     * stays open.
     */
    private void post4Want() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        HttpUtil.getInstance(this).post(getWantUrlByType(), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                String showInfo = "操作成功";
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        showInfo = "对方已经接到大侠您伸出的援手，稍后给您回复哦";
                        break;
                    case 3:
                        showInfo = "对方已经接到您的购买请求，稍后给您回复哦";
                        break;
                    case 4:
                        showInfo = "对方正在清点人数，稍后给您答复";
                        break;
                }
                ToastHint.getInstance().showHint(showInfo);
                finish();
            }

            @Override
            public void onError(Exception e) {
                Logger.e(e,"error");
            }
        });
    }
}
