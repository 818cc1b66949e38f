/*
 * Read-only record of an id, an integer from and a photo string, exposed through getters with no
 * setters.
 */
package com.talvitro.meetsome.entity;

/**
 * 好友最新发布，from 为模块编号 1-4
 */
public class Dynamatic {
    private int id;
    private int from;
    private String photo;

    public int getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }

    public String getPhoto() {
        return photo;
    }
}
