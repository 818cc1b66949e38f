/*
 * Builds styled text for TextViews: either a single space drawn as a drawable, or a whole string
 * in one fixed color.
 */
package com.talvitro.meetsome.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class SpanUtil {

    /**
     * 图片
     */
    public static SpannableStringBuilder getImageSpanBuilder(Context context, int resId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        // The image span covers only index 0 to 1, the placeholder space. Appending the builder to
        // other text therefore inserts just the picture.
        builder.setSpan(new ImageSpan(context, resId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 高亮文字（黄色）
     */
    public static SpannableStringBuilder getTextSpanBuilder(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span runs over the full length of the text, so text must not be null.
        builder.setSpan(new ForegroundColorSpan(0xFFFED62C), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
