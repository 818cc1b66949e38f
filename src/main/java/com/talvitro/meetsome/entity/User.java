/*
 * Mutable profile record: thirteen fields have setters, while info_cmp, avg, follow and major only
 * have getters, so code outside the class cannot change those four. It implements Serializable and
 * holds only primitives and Strings, so the whole object serializes as is. A freshly built User
 * has every int at 0, avg at 0 and every string null.
 */
package com.talvitro.meetsome.entity;

import java.io.Serializable;

/**
 * 用户信息；空对象作为 EventBus 的刷新信号
 */
public class User implements Serializable {
    private int id;
    /**
     * sex is an int here but a String in Message, so values moving between the two need
     * conversion.
     */
    private int sex;
    private String nickname;
    private String portrait;
    /**
     * Stored separately from portrait; setting one leaves the other unchanged.
     */
    private String portrait_thumb;
    private String university;
    /**
     * Kept apart from university; neither setter touches the other field.
     */
    private String university_name;
    private int grade;
    private int city;
    private int suger;
    private String mobile;
    private String sex_changed;
    private String signatrue;
    private String info_cmp;
    private float avg;
    private String follow;
    private String major;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait_thumb() {
        return portrait_thumb;
    }

    public void setPortrait_thumb(String portrait_thumb) {
        this.portrait_thumb = portrait_thumb;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getUniversity_name() {
        return university_name;
    }

    public void setUniversity_name(String university_name) {
        this.university_name = university_name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getSuger() {
        return suger;
    }

    public void setSuger(int suger) {
        this.suger = suger;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex_changed() {
        return sex_changed;
    }

    public void setSex_changed(String sex_changed) {
        this.sex_changed = sex_changed;
    }

    public String getSignatrue() {
        return signatrue;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public String getInfo_cmp() {
        return info_cmp;
    }

    public float getAvg() {
        return avg;
    }

    public String getFollow() {
        return follow;
    }

    public String getMajor() {
        return major;
    }
}
