/*
 * Binds a user's collected Market entries to the same row layout as the function list, but without
 * action buttons or click callbacks. Each bind hides every action view, fills the poster's details
 * and source, sets the gender icon, rebuilds the photo grid and hides the divider.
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

public class MyCollectionAdapter extends BaseQuickAdapter<Market>{
    public MyCollectionAdapter(List<Market> data) {
        super(R.layout.fragment_function_list_item, data);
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
        // The icon is made visible as male first, so a recycled row hidden for sex 0 reappears.
        // Sex values outside 0 to 2 keep that male default.
        if (market.getSex() == 0) {
            holder.setVisible(R.id.iv_gender, false);
        } else if (1 == market.getSex()) {
            holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male);
        } else if (2 == market.getSex()) {
            holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_female);
        }
        //图片显示
        ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(null);
        // The grid is emptied before this check, so an item with a null or empty photo array shows
        // no pictures from the previously bound row.
        if (market.getPhotos() != null && market.getPhotos().length > 0) {
            ((CustomGridView) holder.getView(R.id.cgv_pictures)).setAdapter(new CommonPicAdapter(mContext, Arrays.asList(market.getPhotos())));
        }
        // Hidden on every row here, while the function list hides the divider only in category 4.
        holder.setVisible(R.id.v_line, false);
    }
}
