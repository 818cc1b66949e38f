// Stand-in for the RongCloud IM kit (io.rong.*, not served by any registry): the IM's own context,
// the application context that RongIM.init was given.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
