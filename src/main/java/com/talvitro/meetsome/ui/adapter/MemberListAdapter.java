/*
 * Lists team members, showing each one's portrait, nickname and a single info line.
 */
package com.talvitro.meetsome.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<User> {
    public MemberListAdapter(List<User> data) {
        super(R.layout.activity_member_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, User user) {
        ImageLoader.getInstance().loadImage(mContext, user.getPortrait(), (ImageView) holder
                .getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);

        // Joins university, grade and major with four spaces and appends 级 to the grade, so grade
        // 15 gives "school    15级    major". A null field prints as the text null.
        holder.setText(R.id.tv_name, user.getNickname())
                .setText(R.id.tv_info, user.getUniversity() + "    " + user.getGrade() + "级    " + user.getMajor());
    }
}
