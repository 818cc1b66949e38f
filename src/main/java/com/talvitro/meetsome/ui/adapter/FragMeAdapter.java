/*
 * Binds each Function entry to a row of the fragment_me_item layout, showing its icon resource and
 * its title. The list given to the constructor becomes the base adapter's data.
 */
package com.talvitro.meetsome.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Function;

import java.util.List;

public class FragMeAdapter extends BaseQuickAdapter<Function> {
    public FragMeAdapter(List<Function> data) {
        super(R.layout.fragment_me_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Function function) {
        holder.setImageResource(R.id.iv_icon, function.getImageSrc())
                .setText(R.id.tv_title, function.getTitle());
    }
}
