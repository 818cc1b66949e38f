/*
 * Detail of one publication: raw fields plus getters that build display strings. getShowCondition
 * picks the trade text from type, getShowReward substitutes a placeholder for a missing reward,
 * and getShowPublishTime formats the millisecond time through DateTimeUtil; the class has no
 * setters.
 */
package com.talvitro.meetsome.entity;

import android.text.TextUtils;

import com.talvitro.meetsome.util.DateTimeUtil;

import java.util.List;

/**
 * 发布详情。publishtime 为毫秒时间戳；type 为集市的交易方式：0 物品+价格，1 仅物品，2 仅价格
 */
public class MarketDetail {
    private int uid;
    private String nickname;
    private String portrait;
    private String university;
    private float avg;
    private String describ;
    private String[] photos;
    private int heat;
    private long publishtime;
    private int type;
    private int amount;
    private String goods;
    private String price;
    private String reward;
    private boolean collected;
    private int collect_num;
    private boolean self;
    private boolean end;
    private List<User> members;
    private String h5_url;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUniversity() {
        return university;
    }

    public float getAvg() {
        return avg;
    }

    public String getDescrib() {
        return describ;
    }

    public String[] getPhotos() {
        return photos;
    }

    public int getHeat() {
        return heat;
    }

    public String getShowPublishTime() {
        return DateTimeUtil.getDataTimeByTimeMills(publishtime, "yyyy-MM-dd HH:mm:ss");
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getGoods() {
        return goods;
    }

    public String getPrice() {
        return price;
    }

    /**
     * 交易条件（集市）
     */
    public String getShowCondition() {
        // type 1 shows only goods and type 2 only price; every other value, including 0 and
        // unknown numbers, falls through to the combined text. With goods "book" and price "5",
        // type 2 returns 单价：5元. A null goods or price is concatenated as the text null.
        if (type == 1) {
            return "以物换物：" + goods;
        } else if (type == 2) {
            return "单价：" + price + "元";
        }
        return "以物换物：" + goods + "  单价：" + price + "元";
    }

    /**
     * 报酬信息（其余模块），未填时显示“无”
     */
    public String getShowReward() {
        // isEmpty treats both null and "" as missing.
        return TextUtils.isEmpty(reward) ? "无" : reward;
    }

    public boolean isCollected() {
        return collected;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isEnd() {
        return end;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<User> getMembers() {
        return members;
    }

    public String getH5_url() {
        return h5_url;
    }
}
