/*
 * Binds search results of Market entries to the market row layout. Unlike MarketAdapter, which
 * fixes one list type for all rows, it reads each item's module type. A mixed result list can
 * therefore show the member count on type 4 items and the urgent marker on urgent type 2 items.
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

public class SearchAdapter extends BaseQuickAdapter<Market> {
    public SearchAdapter(List<Market> data) {
        super(R.layout.activity_market_item, data);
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
        // Clearing the grid first keeps a result without photos from showing a recycled row's
        // pictures.
        if (market.getPhotos() != null && market.getPhotos().length > 0) {
            ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(new CommonPicAdapter(mContext, Arrays.asList(market.getPhotos())));
        }

        //显示组队人数和急单
        int type = market.getModuleType();
        holder.setVisible(R.id.tv_team_num, false);
        // Both extras are hidden before their checks, so a recycled row keeps neither from the
        // previous result. For example, a type 4 item with member count 3 shows 已有3人参团.
        if (type == 4) {
            holder.setText(R.id.tv_team_num, "已有" + market.getMember_count() + "人参团")
                    .setVisible(R.id.tv_team_num, true);
        }
        holder.setVisible(R.id.iv_hurry_up, false);
        if (type== 2 && market.isUrgent()) {
            holder.setVisible(R.id.iv_hurry_up, true);
        }
    }
}
