/*
 * Connects the RongIM chat client with a token. It shows one toast when the token is refused or
 * when the connection reports an error; success does nothing here.
 */
package com.talvitro.meetsome.util;

import android.content.Context;

import com.talvitro.meetsome.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 连接融云
 */
public class RongIMUtil {

    public static void connectRongIM(Context context, String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                ToastHint.getInstance().showHint(R.string.init_chat_fail);
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastHint.getInstance().showHint(R.string.init_chat_fail);
            }
        });
    }
}
