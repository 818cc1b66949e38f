/*
 * Binds followed users to list rows showing portrait, gender icon, nickname and university.
 */
package com.talvitro.meetsome.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

public class FragCareListAdapter extends BaseQuickAdapter<User> {

	public FragCareListAdapter(List<User> data) {
		super(R.layout.fragment_care_list_item, data);
	}
	
	@Override
	protected void convert(BaseViewHolder holder, User user) {
		ImageLoader.getInstance().loadImage(mContext, user.getPortrait(), (ImageView)holder.getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);
		// Only sex 2 gets the female icon; 0, 1 and any other value show the male icon.
		if (user.getSex() == 2) {
			holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_female);
		}else {
			holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male);
		}
		holder.setText(R.id.tv_name, user.getNickname())
			.setText(R.id.tv_school, user.getUniversity());
	}
	
}
