// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the picture
// of a share, by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
