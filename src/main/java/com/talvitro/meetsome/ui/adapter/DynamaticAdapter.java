/*
 * Shows the photo of each Dynamatic entry in the picture item layout with the delete icon hidden;
 * rows have no click handling.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Dynamatic;
import com.talvitro.meetsome.util.CommonAdapter;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.ViewHolder;

import java.util.List;

public class DynamaticAdapter extends CommonAdapter<Dynamatic>{

	public DynamaticAdapter(Context context, List<Dynamatic> data) {
		super(context, data, R.layout.activity_dynamatic_picture_item);
	}
	
	@Override
	public void convert(ViewHolder holder, Dynamatic info) {
		holder.setVisibility(R.id.iv_del, false);
		ImageLoader.getInstance().loadImage(mContext, info.getPhoto(), (ImageView) holder.getView(R.id.iv), ImageLoader.TYPE.IMAGE);

	}
	
}
