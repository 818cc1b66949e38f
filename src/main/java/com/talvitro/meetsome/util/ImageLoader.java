/*
 * Loads images into ImageView widgets through Glide, from one shared instance. A URL load shows
 * the given drawable both while it loads and when it fails. The TYPE overload only chooses that
 * drawable and then hands off to the URL overload.
 */
package com.talvitro.meetsome.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvitro.meetsome.R;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public enum TYPE {
        IMAGE, PORTRAIT, BANNER, BIG_IMAGE
    }

    private static ImageLoader mInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return mInstance;
    }

    public void loadImage(Context context, String url, ImageView imageView, TYPE type) {
        // Only PORTRAIT gets the head image as its fallback. IMAGE, BANNER and BIG_IMAGE all share
        // the other default picture.
        loadImage(context, url, type == TYPE.PORTRAIT ? R.mipmap.ic_default_head_big : R.mipmap.ic_default_pic_home, imageView);
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
