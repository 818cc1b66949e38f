/*
 * Lists the market sort options as text rows and colours one chosen row differently. Callers set
 * the chosen index with setSelectedTextColor and then notify the adapter, after which getView
 * redraws each row with the highlight or the normal colour.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvitro.meetsome.R;

import java.util.List;

/**
 * 市场排序弹窗的列表，选中的一项用高亮色显示
 */
public class MarketSortAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mData;
    /**
     * -1 matches no position, so no row is highlighted until a choice is set.
     */
    private int selectedPosition = -1;

    public MarketSortAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * 设置选中项，调用后需 notifyDataSetChanged
     */
    public void setSelectedTextColor(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_market_sort_item, parent, false);
        }
        // The row layout's root must be a TextView, since the recycled or inflated view is cast
        // directly.
        TextView textView = (TextView) convertView;
        textView.setText(mData.get(position));
        // First colour for the selected index, second for every other row; recycled rows are
        // always recoloured so an old highlight cannot linger.
        textView.setTextColor(position == selectedPosition ? 0xFFFED62C : 0xFF323232);
        return convertView;
    }
}
