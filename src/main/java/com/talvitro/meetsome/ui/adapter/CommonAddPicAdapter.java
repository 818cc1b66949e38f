/*
 * Backs an AdapterView of chosen picture paths, with one extra trailing cell that shows an
 * add-picture icon. Each picture cell shows a delete icon tagged with its position. A tap on that
 * icon passes the position to the OnPictureDeleteListener, which is left to remove the picture
 * from the list. The trailing cell keeps its delete icon hidden.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

public class CommonAddPicAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	private OnPictureDeleteListener mListener;//删除图片回调

	public void setOnPictureDeleteListener(OnPictureDeleteListener listener) {
		this.mListener = listener;
	}

	public CommonAddPicAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		// The add cell is always counted: a null or empty list gives 1, and three paths give 4.
		if (mList == null || mList.size() == 0) {
			return 1;
		}else {
			return mList.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Valid only for picture positions below mList.size().
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_common_picture_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mImageView = (ImageView) convertView.findViewById(R.id.iv);
		holder.mDelete = (ImageView) convertView.findViewById(R.id.iv_del);
		// The position is stored again at every bind because a recycled row can show a different
		// position than the one it was created for.
		holder.mDelete.setTag(R.id.picture_position,position);
		holder.mDelete.setOnClickListener(onClickListener);
			
		// Any position past the list, meaning the last cell, shows the add icon instead of a
		// picture.
		if (mList != null && position < mList.size()) {
			ImageLoader.getInstance().loadImage(mContext, mList.get(position), holder.mImageView, ImageLoader.TYPE.IMAGE);
			holder.mDelete.setVisibility(View.VISIBLE);
		} else {
			ImageLoader.getInstance().loadImage(mContext, R.mipmap.ic_add_picture, holder.mImageView);
			holder.mDelete.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * A single listener serves every delete icon and reads the position from the view's tag
	 * instead of capturing it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag(R.id.picture_position);
			if (null != mListener) {
				mListener.onPictureDelte(position);
			}
			
		}
	};
	
	public interface OnPictureDeleteListener{
		public abstract void onPictureDelte(int position);
	}

	static class ViewHolder {
		ImageView mImageView;
		ImageView mDelete;
	}
	
}
