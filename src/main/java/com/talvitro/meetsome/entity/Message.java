/*
 * Read-only notification record in which every field except evaluate is a String, so type,
 * push_type, sex and avg must be compared with equals or parsed before numeric use. It extends
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library so a multi-type list adapter can
 * hold it, and it nests an Evaluate for rating data.
 */
package com.talvitro.meetsome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息/通知。type "1" 通知，"2" 相遇，"3" 关注，"4"-"7" 各模块订单；push_type "4" 为评价；
 * avg 为整数字符串
 */
public class Message extends MultiItemEntity {
    private String id;
    private String oid;
    private String tid;
    private String uid;
    private String type;
    private String push_type;
    private String portrait;
    private String nickname;
    private String university;
    private String major;
    private String sex;
    private String grade;
    /**
     * Unlike the float avg in User and Market, this one is a String and needs parsing, e.g.
     * Integer.parseInt("4") gives 4, while a null or non-numeric value throws.
     */
    private String avg;
    private String src;
    private String time;
    private String content;
    private String chat;
    private String photo;
    private Evaluate evaluate;

    public String getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }

    public String getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getPush_type() {
        return push_type;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUniversity() {
        return university;
    }

    public String getMajor() {
        return major;
    }

    public String getSex() {
        return sex;
    }

    public String getGrade() {
        return grade;
    }

    public String getAvg() {
        return avg;
    }

    public String getSrc() {
        return src;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getChat() {
        return chat;
    }

    public String getPhoto() {
        return photo;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }
}
