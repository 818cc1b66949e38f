// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): a plain
// sign-in. The device holds one account per platform, made with a random id on its first sign-in
// and kept in SharedPreferences; authorising and getPlatformInfo complete, on the main thread,
// with that account's profile under the platform's keys (WeChat unionid, openid, nickname; QQ
// openid, screen_name; others uid, name). No portrait or sex is known, so none is given.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** Sign-in opens no other screen here, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> profile = profile(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, profile);
            }
        });
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String id = prefs.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), id).apply();
        }
        String name = platform.name().toLowerCase() + "_" + id.substring(0, 6);
        Map<String, String> profile = new HashMap<>();
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            profile.put("unionid", id);
            profile.put("openid", id);
            profile.put("nickname", name);
        } else if (platform == SHARE_MEDIA.QQ) {
            profile.put("openid", id);
            profile.put("screen_name", name);
        } else {
            profile.put("uid", id);
            profile.put("name", name);
        }
        return profile;
    }
}
