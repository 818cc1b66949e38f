/*
 * List item for one published entry that also turns raw values into display text: getShowSrc maps
 * the module number to a label, the two time getters format millisecond longs through
 * DateTimeUtil, and isUrgent reads the string flag. state is the only field with a setter.
 */
package com.talvitro.meetsome.entity;

import com.talvitro.meetsome.util.DateTimeUtil;

import java.io.Serializable;

/**
 * 集市列表项。moduleType 为模块编号：1 校园集市，2 江湖告急，3 有服同享，4 抱团取暖；
 * publishtime、trade_time 为毫秒时间戳，is_urgent 为 "1"/"0"
 */
public class Market implements Serializable {
    /**
     * Indexed by moduleType - 1, so its order must match the module numbering. Being static, it is
     * not part of the serialized form.
     */
    private static final String[] MODULE_NAMES = {"校园集市", "江湖告急", "有服同享", "抱团取暖"};

    private int id;
    private int moduleType;
    private String nickname;
    private String university;
    private String describ;
    private String portrait;
    private float avg;
    private String[] photos;
    private int sex;
    private long publishtime;
    private long trade_time;
    private String collect_time;
    private int member_count;
    private String is_urgent;
    private String state;

    public int getId() {
        return id;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getShowSrc() {
        // Values outside 1-4, including the default 0, give an empty string instead of an index
        // error; moduleType 3 reads MODULE_NAMES[2] and gets the 来自 prefix.
        return moduleType < 1 || moduleType > 4 ? "" : "来自" + MODULE_NAMES[moduleType - 1];
    }

    public String getNickname() {
        return nickname;
    }

    public String getUniversity() {
        return university;
    }

    public String getDescrib() {
        return describ;
    }

    public String getPortrait() {
        return portrait;
    }

    public float getAvg() {
        return avg;
    }

    public String[] getPhotos() {
        return photos;
    }

    public int getSex() {
        return sex;
    }

    public String getShowPublishTime() {
        return DateTimeUtil.getDataTimeByTimeMills(publishtime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getMyTradeTime() {
        return DateTimeUtil.getDataTimeByTimeMills(trade_time, "yyyy-MM-dd HH:mm:ss");
    }

    public String getCollect_time() {
        return collect_time;
    }

    public int getMember_count() {
        return member_count;
    }

    public boolean isUrgent() {
        // Calling equals on the literal means a null flag yields false instead of throwing; any
        // value other than "1" counts as not urgent.
        return "1".equals(is_urgent);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
