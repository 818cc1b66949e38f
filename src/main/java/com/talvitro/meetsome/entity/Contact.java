/*
 * Holds one friend's profile fields plus a pinyin string that callers fill in afterwards through
 * setContactPinyin; getFirstPinyin derives the grouping letter from that string, so the setter
 * must run first.
 */
package com.talvitro.meetsome.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 好友，contactPinyin 由通讯录页面按昵称生成，用于排序和分组
 */
public class Contact implements Serializable {
    private int id;
    private String nickname;
    private String portrait;
    private String sh_shool;
    private int sex;
    private String contactPinyin;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSh_shool() {
        return sh_shool;
    }

    public int getSex() {
        return sex;
    }

    public String getContactPinyin() {
        return contactPinyin;
    }

    public void setContactPinyin(String contactPinyin) {
        this.contactPinyin = contactPinyin;
    }

    /**
     * 分组字母：拼音的首字母（大写）
     */
    public String getFirstPinyin() {
        // Takes the first character and upper-cases it with the ROOT locale so the result does not
        // depend on the device language, e.g. "zhangsan" gives "Z"; a null or empty contactPinyin
        // throws here.
        return contactPinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
