/*
 * Binds Market entries to the shared function-list row and adds action buttons chosen by the
 * category fixed at construction. Every bind first hides all action views, fills the common
 * fields, sets the gender icon and rebuilds the picture grid. A category branch then shows the
 * buttons and text for that list. Taps on those buttons go to the OnFunctionOptListener registered
 * through setOnFunctionOptListener; with none set, taps do nothing.
 */
package com.talvitro.meetsome.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.widget.CustomGridView;

import java.util.Arrays;
import java.util.List;

public class FunctionListAdapter extends BaseQuickAdapter<Market> {
    /**
     * Selects the branch in convert: 1 adds a delete button, 2 adds order actions, 3 adds a member
     * count and delete button, and 4 shows the collect time. Any other value adds no actions.
     */
    private int category;
    private int type = -1;

    /**
     * Read when a button is clicked, not when the row is bound, so a listener set after rows are
     * drawn still receives later taps.
     */
    private OnFunctionOptListener onFunctionOptListener;

    public FunctionListAdapter(List<Market> data, int category, int type) {
        super(R.layout.fragment_function_list_item, data);
        this.category = category;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Market market) {
        //设置不显示按钮
        holder.setVisible(R.id.tv_team_num, false)
                .setVisible(R.id.tv_delete_2, false)
                .setVisible(R.id.tv_update, false)
                .setVisible(R.id.tv_delete, false);
        //初始化数据显示
        //头像
        ImageLoader.getInstance().loadImage(mContext, market.getPortrait(), (ImageView) holder
                .getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);
        holder.setText(R.id.tv_name, market.getNickname())
                .setText(R.id.tv_school, market.getUniversity())
                .setRating(R.id.rb_heat, market.getAvg())
                .setText(R.id.tv_describe, market.getDescrib())
                .setText(R.id.tv_time, market.getShowPublishTime())
                .setText(R.id.tv_src, market.getShowSrc());
        //赋性别信息
        holder.setVisible(R.id.iv_gender, true).setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male);
        // The icon is reset to visible male just before these checks, so a recycled row that was
        // hidden for sex 0 shows again. Values outside 0 to 2 keep that male default.
        if (market.getSex() == 0) {
            holder.setVisible(R.id.iv_gender, false);
        } else if (1 == market.getSex()) {
            holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male);
        } else if (2 == market.getSex()) {
            holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_female);
        }
        //图片显示
        ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(null);
        // The grid adapter is cleared before this check, so a row with a null or empty photo array
        // does not keep the previous item's pictures.
        if (market.getPhotos() != null && market.getPhotos().length > 0) {
            ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(new CommonPicAdapter(mContext, Arrays.asList(market.getPhotos())));
        }
        //点击事件处理
        switch (category) {
            case 1:
                //删除发布
                holder.setVisible(R.id.tv_delete_2, true)
                        .setVisible(R.id.tv_update, false);
                // The anonymous listener captures market, which is why the parameter is final.
                // Each rebind replaces the listener, so the callback receives the item this row
                // was last bound to.
                holder.setOnClickListener(R.id.tv_delete_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFunctionOptListener != null) {
                            onFunctionOptListener.onDeletePublishListener(market);
                        }
                    }
                });
                break;
            case 2:
                //交易订单
                holder.setText(R.id.tv_time, market.getMyTradeTime())
                        .setText(R.id.tv_team_num, "删除订单")
                        .setVisible(R.id.tv_team_num, true);
                // States 1, 2 and 3 relabel the button, and any other state keeps the delete-order
                // label set just above. The click always calls onTradeOptionListener whatever the
                // label, so the listener must check the state itself to tell which action was
                // meant.
                if ("1".equals(market.getState())) {
                    holder.setText(R.id.tv_team_num, "完成交易");
                } else if ("2".equals(market.getState())) {
                    holder.setText(R.id.tv_team_num, "评价");
                } else if ("3".equals(market.getState())) {
                    holder.setText(R.id.tv_team_num, "删除订单");
                }
                holder.setOnClickListener(R.id.tv_team_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFunctionOptListener != null) {
                            onFunctionOptListener.onTradeOptionListener(market);
                        }
                    }
                });
                break;
            case 3:
                //组队订单
                holder.setText(R.id.tv_team_num, "已有" + market.getMember_count() + "人参团")
                        .setVisible(R.id.tv_team_num, true)
                        .setVisible(R.id.tv_delete, true);
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFunctionOptListener != null) {
                            onFunctionOptListener.onDeleteTeamItemListener(market);
                        }
                    }
                });
                break;
            // Only the time text and the divider change here, and no click listener is attached
            // for this category.
            case 4:
                //我的收藏
                holder.setText(R.id.tv_time, market.getCollect_time())
                        .setVisible(R.id.v_line, false);
                break;
        }
    }

    /**
     * Callbacks for the clickable actions, each given the Market of the tapped row. Category 1
     * raises onDeletePublishListener, 2 raises onTradeOptionListener and 3 raises
     * onDeleteTeamItemListener.
     */
    public interface OnFunctionOptListener {
        void onDeletePublishListener(Market market);

        void onDeleteTeamItemListener(Market market);

        void onTradeOptionListener(Market market);
    }

    /**
     * Can be called at any time; passing null silences clicks, because every handler checks for
     * null before calling.
     */
    public void setOnFunctionOptListener(OnFunctionOptListener onFunctionOptListener) {
        this.onFunctionOptListener = onFunctionOptListener;
    }
}
