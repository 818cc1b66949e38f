/*
 * Holds one banner image address, set in the constructor and read back through getPic.
 */
package com.talvitro.meetsome.entity;

/**
 * 轮播图，服务器返回 {"pic":url}
 */
public class Banner {
    private String pic;

    public Banner(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
