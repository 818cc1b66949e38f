/*
 * Binds Market entries to the market row layout with name, school, rating, description, time,
 * portrait and a photo grid. It adds two extras picked by the list type fixed at construction:
 * type 4 shows a member-count label, and type 2 shows the urgent marker on urgent items. Every
 * bind hides both extras first, so a recycled row does not keep them from another item.
 */
package com.talvitro.meetsome.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.widget.CustomGridView;

import java.util.Arrays;
import java.util.List;

/**
 * 扫街、求约、组队 数据显示
 */
public class MarketAdapter extends BaseQuickAdapter<Market> {
    /**
     * Set by the constructor, so the -1 initializer is always overwritten; values other than 2 and
     * 4 show neither extra.
     */
    private int type = -1;

    public MarketAdapter(List<Market> data, int type) {
        super(R.layout.activity_market_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, Market market) {
        holder.setText(R.id.tv_name, market.getNickname())
                .setText(R.id.tv_school, market.getUniversity())
                .setRating(R.id.rb_heat, market.getAvg())
                .setText(R.id.tv_describe, market.getDescrib())
                .setText(R.id.tv_time, market.getShowPublishTime());

        ImageLoader.getInstance().loadImage(mContext, market.getPortrait(), (ImageView) holder
                .getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);

        ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(null);
        // Clearing the grid first keeps a photoless item from showing pictures left over from a
        // recycled row.
        if (market.getPhotos() != null && market.getPhotos().length > 0) {
            ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(new CommonPicAdapter(mContext, Arrays.asList(market.getPhotos())));
        }

        //显示组队人数和急单
        holder.setVisible(R.id.tv_team_num, false);
        if (type == 4) {
            holder.setText(R.id.tv_team_num, "已有" + market.getMember_count() + "人参团")
                    .setVisible(R.id.tv_team_num, true);
        }
        holder.setVisible(R.id.iv_hurry_up, false);
        if (type == 2 && market.isUrgent()) {
            holder.setVisible(R.id.iv_hurry_up, true);
        }
    }
}
