/*
 * Feeds a ViewPager an endlessly repeating strip of banner images: the count is Integer.MAX_VALUE,
 * and each position maps onto the list by position modulo its size. ImageViews are pooled in
 * imgList and reused once they are detached from the container, so new ones are created only when
 * every pooled view is attached. Tapping the banner at index 1 opens a customer service chat
 * through RongIM, but only when the adapter was built with isFromHome.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Banner;
import com.talvitro.meetsome.util.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter{
	private Context mContext;
	private List<Banner> mBanners;
	private List<ImageView> imgList = new ArrayList<>();
	/**
	 * Holds only the view built by the latest instantiateItem; click listeners use their captured
	 * position, not this field.
	 */
	private ImageView targetIv;
	/**
	 * Stays false with the two-argument constructor, which turns off the banner click action.
	 */
	private boolean isFromHome;

	public BannerAdapter(Context context, List<Banner> beans){
		this.mContext = context;
		this.mBanners = beans;
	}

	public BannerAdapter(Context context, List<Banner> beans, boolean isFromHome){
		this.mContext = context;
		this.mBanners = beans;
		this.isFromHome = isFromHome;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// With the modulo in instantiateItem, paging never reaches an end; mBanners must not be
		// empty, because the index is taken modulo its size.
		return Integer.MAX_VALUE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Reuses a pooled view whose parent is null, meaning one removed by destroyItem; a new
		// view is created and added to the pool only when none is free.
		targetIv = getIvWithoutParent();
		if (targetIv == null) {
			targetIv = new ImageView(mContext);
			targetIv.setScaleType(ImageView.ScaleType.FIT_XY);
			imgList.add(targetIv);
		}
		// Example: with 3 banners, position 7 shows banner 7 % 3 = 1.
		ImageLoader.getInstance().loadImage(mContext, mBanners.get(position % mBanners.size()).getPic(), targetIv, ImageLoader.TYPE.BANNER);
		targetIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Only index 1 has an action; every other banner ignores taps.
				switch (position % mBanners.size()) {
				case 1:
					if (isFromHome) {
						// 精简版客服设置
						CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
						CSCustomServiceInfo csInfo = csBuilder.nickName(mContext.getString(R.string.app_nickname)).build();
						RongIM.getInstance().startCustomerServiceChat(mContext, "YOUR_CUSTOMER_SERVICE_ID", mContext.getString(R.string.feedback), csInfo);
					}
					break;

				default:
					break;
				}
			}
		});
		container.addView(targetIv);
		return targetIv;
	}
		
	/**
	 * 获取没有 parent 的imgeview 
	 */
	private ImageView getIvWithoutParent(){
		// Returns the first detached view in the pool, or null when the pool is empty or every
		// view is attached.
		if (imgList.size() == 0) {
			return null;
		}
		for (ImageView iv : imgList) {
			if (iv.getParent() == null) {
				return iv;
			}
		}
		return  null ;
		
	}
}
