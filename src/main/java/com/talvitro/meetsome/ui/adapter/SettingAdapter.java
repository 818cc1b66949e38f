/*
 * Shows each string of the settings list as one row, writing it into the row layout's text view
 * through BaseQuickAdapter's convert callback.
 */
package com.talvitro.meetsome.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;

import java.util.List;

/**
 * 设置页列表，每行一个设置项名称
 */
public class SettingAdapter extends BaseQuickAdapter<String> {
    public SettingAdapter(List<String> data) {
        super(R.layout.activity_setting_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_setting_item, item);
    }
}
