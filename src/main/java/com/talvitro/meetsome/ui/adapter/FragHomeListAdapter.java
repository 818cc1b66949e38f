/*
 * Binds hot items to list rows with a caller-supplied layout. Each row shows name, school,
 * description, heat as a rating, publish time formatted as yyyy-MM-dd HH:mm:ss, portrait, the
 * first photo and a gender icon.
 */
package com.talvitro.meetsome.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.HotItem;
import com.talvitro.meetsome.util.DateTimeUtil;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

public class FragHomeListAdapter extends BaseQuickAdapter<HotItem> {
	
	public FragHomeListAdapter(int layoutResId, List<HotItem> datas) {
		super(layoutResId, datas);
	}

	@Override
	protected void convert(BaseViewHolder holder, HotItem hotItem) {
		holder.setText(R.id.tv_name, hotItem.getNickname())
		.setText(R.id.tv_school, hotItem.getUniversity())
		.setText(R.id.tv_describe, hotItem.getDescrib())
		.setRating(R.id.rb_heat, hotItem.getHeat())
		.setText(R.id.tv_time, DateTimeUtil.getDataTimeByTimeMills(hotItem.getPublishtime(), "yyyy-MM-dd HH:mm:ss"));

		ImageLoader.getInstance().loadImage(mContext, hotItem.getPortrait(), (ImageView) holder.getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);
		// Resetting to the placeholder first keeps a recycled row from showing the previous item's
		// photo when this item has none.
		holder.setImageResource(R.id.iv_picture, R.mipmap.ic_default_pic_no);
		// Only the first photo is shown, and only when the array is non-null and non-empty.
		if (null != hotItem.getPhotos() && hotItem.getPhotos().length > 0) {
			ImageLoader.getInstance().loadImage(mContext, hotItem.getPhotos()[0], R.mipmap.ic_default_pic_home, (ImageView)holder.getView(R.id.iv_picture));
		}
		// Sex 2 is female; every other value gets the male icon.
		if (hotItem.getSex() == 2) {
			holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_female);
		}else {
			holder.setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male);
		}
	}
	
}
