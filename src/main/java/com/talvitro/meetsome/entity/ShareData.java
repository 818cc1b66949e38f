/*
 * Holder of sharing strings, all set by the constructor and read through getters, with no setters.
 */
package com.talvitro.meetsome.entity;

/**
 * 分享内容
 */
public class ShareData {
    private String shareURL;
    private String shareTitle;
    private String shareDesc;
    private String imageUrl;
    private String shareText;

    /**
     * All five parameters are Strings, so passing them in a different order still compiles;
     * callers must follow URL, title, description, image URL, text.
     */
    public ShareData(String shareURL, String shareTitle, String shareDesc, String imageUrl, String shareText) {
        this.shareURL = shareURL;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
