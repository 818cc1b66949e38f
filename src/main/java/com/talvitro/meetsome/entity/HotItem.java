/*
 * Read-only record for one hot entry: author details, text, heat, a publish time held as a long
 * and a photo array, exposed through getters with no setters. from is a String here, unlike
 * Dynamatic and Market where the module is an int.
 */
package com.talvitro.meetsome.entity;

/**
 * 首页热门，from 为模块名 fair|demand|share|team，publishtime 为毫秒时间戳
 */
public class HotItem {
    private int id;
    private String from;
    private String nickname;
    private String university;
    private String describ;
    private String portrait;
    private int heat;
    private long publishtime;
    private String[] photos;
    private int sex;

    public int getId() {
        return id;
    }

    public String getFrom() {
        return from;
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

    public int getHeat() {
        return heat;
    }

    public long getPublishtime() {
        return publishtime;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public String[] getPhotos() {
        return photos;
    }

    public int getSex() {
        return sex;
    }
}
