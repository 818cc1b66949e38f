// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the screen
// WeChat answers into. The stand-in signs in without WeChat, so there is never an answer to pass
// on and the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
