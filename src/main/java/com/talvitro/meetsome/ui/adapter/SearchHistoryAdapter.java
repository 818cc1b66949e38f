/*
 * Shows past search strings as a plain list, built on the project's CommonAdapter rather than
 * BaseQuickAdapter. Each row sets its single text view to the stored string.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.CommonAdapter;
import com.talvitro.meetsome.util.ViewHolder;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHistoryAdapter extends CommonAdapter<String> {
    public SearchHistoryAdapter(Context context, List<String> data) {
        super(context, data, R.layout.activity_search_history_item);
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        holder.setText(R.id.tv_search_history, s);
    }
}
