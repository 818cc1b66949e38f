// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): a share
// hands its title, text and link to Android's ACTION_SEND (through the chooser) and reports to
// its callback whether that could be started. Plain-text sending carries no picture, so the
// image is kept but not sent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{mText, mTargetUrl}) {
            if (part != null && part.length() > 0) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            mActivity.startActivity(Intent.createChooser(send, mTitle));
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }
}
