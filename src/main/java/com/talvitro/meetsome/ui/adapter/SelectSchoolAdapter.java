/*
 * Lists schools by name, binding each School's name to the tv_item view. The caller supplies the
 * row layout, which must contain a tv_item view for the name to appear.
 */
package com.talvitro.meetsome.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.School;

import java.util.List;

/**
 * 选择学校适配器
 */
public class SelectSchoolAdapter extends BaseQuickAdapter<School> {
    public SelectSchoolAdapter(int layoutResId, List<School> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, School school) {
        baseViewHolder.setText(R.id.tv_item, school.getSh_shool());
    }
}
