/*
 * Shows a mixed list of Message rows in two layouts. Item type 1 is a notice with source, time and
 * content, and type 2 is a chat entry with portrait, sender details, rating, gender icon and
 * thumbnail. The base multi-item adapter picks each row's layout from the item type registered in
 * the constructor. convert then routes the bound holder to showNotice or showMessage by the
 * holder's view type.
 */
package com.talvitro.meetsome.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Message;
import com.talvitro.meetsome.util.ImageLoader;

import java.util.List;

public class FragMsgListAdapter extends BaseMultiItemQuickAdapter<Message> {
    public FragMsgListAdapter(List<Message> data) {
        super(data);
        // Type keys 1 and 2 must match the cases tested in convert; any other view type falls
        // through the switch and binds nothing.
        addItemType(1, R.layout.fragment_msg_list_item_notice);
        addItemType(2, R.layout.fragment_msg_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Message message) {
        switch (holder.getItemViewType()) {
            case 1:
                showNotice(holder, message);
                break;
            case 2:
                showMessage(holder, message);
                break;
        }
    }

    //显示通知
    private void showNotice(BaseViewHolder holder, Message message) {
        holder.setText(R.id.tv_notice_src, "来自" + message.getSrc())
                .setText(R.id.tv_notice_time, message.getTime())
                .setText(R.id.tv_notice_content, message.getContent());
    }

    //显示对话
    private void showMessage(BaseViewHolder holder, Message message) {
        //聊天头像
        ImageLoader.getInstance().loadImage(mContext, message.getPortrait(),
                (ImageView) holder.getView(R.id.iv_head), ImageLoader.TYPE.PORTRAIT);
        //显示聊天信息
        holder.setText(R.id.tv_src, "来自" + message.getSrc())
                .setText(R.id.tv_name, message.getNickname())
                .setText(R.id.tv_school, message.getUniversity())
                .setText(R.id.tv_info, message.getContent())
                .setText(R.id.tv_time, message.getTime())
                .setText(R.id.tv_describe, message.getChat());
        //消息类型
        if (!TextUtils.isEmpty(message.getPush_type())) {
            // Push type 4 overwrites the tv_info text set just above with a fixed evaluation
            // notice, while an empty or other push type keeps the message content.
            if ("4".equals(message.getPush_type())) {
                holder.setText(R.id.tv_info, "收到了对方的评价");
            }
        }
        //聊天性别
        if ("0".equals(message.getSex())) {
            // Sex "0" hides the icon, "1" and "2" show it with their image, and other values change
            // nothing.
            holder.setVisible(R.id.iv_gender, false);
        } else if ("1".equals(message.getSex())) {
            holder.setVisible(R.id.iv_gender, true).setImageResource(R.id.iv_gender, R.mipmap.ic_gender_male);
        } else if ("2".equals(message.getSex())) {
            holder.setVisible(R.id.iv_gender, true).setImageResource(R.id.iv_gender, R.mipmap.ic_gender_female);
        }
        //聊天热度
        holder.setRating(R.id.rb_heat, Integer.parseInt(message.getAvg()));
        //缩略图
        holder.setImageResource(R.id.iv_pic, R.mipmap.ic_default_pic_no);
        // The default no-picture thumbnail is set on every bind so a recycled row never keeps the
        // previous message's image. Types 1 and 3 leave that default and type 2 swaps in the meet
        // icon. Any other type, including null, goes to the photo branch, and an empty photo there
        // also leaves the default in place.
        String type = message.getType();
        if ("1".equals(type)) {
            //保持默认缩略图
        } else if ("2".equals(type)) {
            holder.setImageResource(R.id.iv_pic, R.mipmap.ic_notice_meet);
        } else if ("3".equals(type)) {
            //保持默认缩略图
        } else {
            if (!TextUtils.isEmpty(message.getPhoto())) {
                ImageLoader.getInstance().loadImage(mContext, message.getPhoto(),
                        R.mipmap.ic_default_pic_home, (ImageView) holder.getView(R.id.iv_pic));
            }
        }
    }
}
