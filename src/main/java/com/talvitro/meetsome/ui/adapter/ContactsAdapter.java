/*
 * Binds contacts to a RecyclerView and marks where each first-pinyin letter group begins. A row
 * shows its letter header when it is the first row or its letter differs from the row above. Each
 * row's itemView is tagged FIRST_STICKY_VIEW, HAS_STICKY_VIEW or NONE_STICKY_VIEW and gets the
 * letter as its content description, so other code can read the group of any visible row. Groups
 * form correctly only when the list is ordered by that letter. Taps report the row position to the
 * OnItemClickListener.
 */
package com.talvitro.meetsome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Contact;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	/**
	 * Must be set before any row is tapped, because the click handler calls it without a null
	 * check.
	 */
	private OnItemClickListener listener;
    private Context mContext;
    private List<Contact> mContacts;
    /**
     * 第一个条目，显示分组头
     */
    public static final int FIRST_STICKY_VIEW = 1;

    /**
     * 新分组的首个条目，显示分组头
     */
    public static final int HAS_STICKY_VIEW = 2;

    /**
     * 普通条目，不显示分组头
     */
    public static final int NONE_STICKY_VIEW = 3;
    
    public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public ContactsAdapter(Context mContext, List<Contact> mContacts) {
		this.mContext = mContext;
		this.mContacts = mContacts;
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_contacts_item, parent, false);
        return new ContactViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactViewHolder) {
        	ContactViewHolder viewHolder = (ContactViewHolder) holder;
            final Contact contact = mContacts.get(position);
            viewHolder.tvName.setText(contact.getNickname());
            ImageLoader.getInstance().loadImage(mContext, contact.getPortrait(), viewHolder.mPortrait, ImageLoader.TYPE.PORTRAIT);
            viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Reports the position captured at bind time.
                	listener.onItemClick(position);
                }
            });

            // The first row always starts a group.
            if (position == 0) {
                viewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                viewHolder.tvStickyHeader.setText(contact.getFirstPinyin());
                viewHolder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // Example: letters A, A, B give headers on rows 0 and 2 only. TextUtils.equals
                // treats two null letters as equal.
                if (!TextUtils.equals(contact.getFirstPinyin(), mContacts.get(position - 1).getFirstPinyin())) {
                    viewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                    viewHolder.tvStickyHeader.setText(contact.getFirstPinyin());
                    viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    // GONE also clears a header left over from a recycled row.
                    viewHolder.tvStickyHeader.setVisibility(View.GONE);
                    viewHolder.itemView.setTag(NONE_STICKY_VIEW);
                }
            }
            // The letter is stored on every row, with or without a header, so the group of the
            // visible top row can be read from it.
            viewHolder.itemView.setContentDescription(contact.getFirstPinyin());
        }
	}
	
	@Override
	public int getItemCount() {
		return mContacts.size();
	}
	
	public class ContactViewHolder extends RecyclerView.ViewHolder{
		
		TextView tvStickyHeader;
        LinearLayout rlContentWrapper;
        TextView tvName;
        ImageView mPortrait;

		public ContactViewHolder(View itemView) {
			super(itemView);
			tvStickyHeader=(TextView)itemView.findViewById(R.id.tv_sticky_header_view);
            rlContentWrapper=(LinearLayout)itemView.findViewById(R.id.rl_content_wrapper);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            mPortrait = (ImageView) itemView.findViewById(R.id.iv_head);
		}
		
	}
	
	public interface OnItemClickListener{
		public abstract void onItemClick(int position);
	}
}
