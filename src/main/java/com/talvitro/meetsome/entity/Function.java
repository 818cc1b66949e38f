/*
 * Item made of a title, an int imageSrc and an int category, all fixed by the constructor with no
 * setters; it implements Serializable and every field is a String or int, so the whole object
 * serializes without extra work.
 */
package com.talvitro.meetsome.entity;

import java.io.Serializable;

/**
 * “我的”页面功能项
 */
public class Function implements Serializable {
    private String title;
    private int imageSrc;
    private int category;

    public Function(String title, int imageSrc, int category) {
        this.title = title;
        this.imageSrc = imageSrc;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public int getImageSrc() {
        return imageSrc;
    }

    public int getCategory() {
        return category;
    }
}
