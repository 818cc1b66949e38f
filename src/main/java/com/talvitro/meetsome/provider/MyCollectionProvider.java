/*
 * Renders MyCollection messages in a RongCloud conversation as a bubble holding an image, a title
 * and a text. newView inflates the item layout and keeps its child views in a ViewHolder stored as
 * the view's tag. bindView reuses that holder for each message, picks the bubble side from the
 * message direction and fills in the views. Clicks and long clicks do nothing, and the summary
 * shown in the conversation list is a fixed text.
 */
package com.talvitro.meetsome.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.custom.MyCollection;
import com.talvitro.meetsome.util.ImageLoader;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义融云 消息模块详情
 *
 */

@ProviderTag(messageContent = MyCollection.class)
public class MyCollectionProvider extends IContainerItemProvider.MessageProvider<MyCollection> {
    /**
     * Caches the child views so that bindView does not search the layout again on every bind.
     */
    class ViewHolder {
        RelativeLayout mLayout;
        ImageView mImage;
        TextView mTitle;
        TextView mContent;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rong_custom_msg_collection, null);
        ViewHolder holder = new ViewHolder();
        holder.mLayout = (RelativeLayout) view.findViewById(R.id.rl_msg);
        holder.mImage = (ImageView) view.findViewById(R.id.iv_image);
        holder.mTitle = (TextView) view.findViewById(R.id.tv_title);
        holder.mContent = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, MyCollection myCollection, UIMessage uiMessage) {
        // These keyed tags are stored apart from the plain tag, so the getTag() call below still
        // returns the ViewHolder.
        view.setTag(R.id.conversation_richconent_type, myCollection.getType());
        view.setTag(R.id.conversation_richconent_id, myCollection.getId());
        ViewHolder holder = (ViewHolder) view.getTag();
        // Received messages fall through to the left-hand bubble.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向,自己发送的
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        ImageLoader.getInstance().loadImage(RongContext.getInstance(), myCollection.getImage(), holder.mImage, ImageLoader.TYPE.IMAGE);
        holder.mTitle.setText(myCollection.getTitle());
        holder.mContent.setText(myCollection.getContent());
    }

    @Override
    public Spannable getContentSummary(MyCollection myCollection) {
        // The same text is returned for every message, whatever its content.
        return new SpannableString("Hello, World!");
    }

    @Override
    public void onItemClick(View view, int i, MyCollection myCollection, UIMessage uiMessage) {
    }

    @Override
    public void onItemLongClick(View view, int i, MyCollection myCollection, UIMessage uiMessage) {

    }
}
