/*
 * Shows only the portrait of each User in a small head-item layout, loading it through ImageLoader
 * with the portrait image type. No other user field is bound.
 */
package com.talvitro.meetsome.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

/**
 * 团员头像显示
 */
public class MemberHeadAdapter extends BaseQuickAdapter<User> {
    public MemberHeadAdapter(List<User> data) {
        super(R.layout.activity_user_head_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, User user) {
        //头像显示
        ImageLoader.getInstance().loadImage(mContext, user.getPortrait(), (ImageView) holder
                .getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);
    }
}
