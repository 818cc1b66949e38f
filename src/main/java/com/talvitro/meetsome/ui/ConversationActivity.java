/*
 * Chat screen opened through a URI whose query parameters carry the title and the other party's
 * id. When the title equals the feedback string, the right-hand icon is hidden and processLogic
 * skips all setup. Otherwise it gives the RongIM kit the current user's profile, fetches the other
 * user's brief profile over HTTP to refresh the kit's user cache, and asks for microphone
 * permission if it is missing. The icon opens a settings screen for the same id, and closing the
 * screen sends a broadcast.
 */
package com.talvitro.meetsome.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Friend;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.ToastHint;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity {
    /**
     * Request code that ties the PermissionsActivity launch to its result in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 0x101;
    private String[] PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * Set in loadViewLayout and read in processLogic, so the feedback case is detected only if
     * loadViewLayout runs first. When true, no user info, target id or permission check is set up.
     */
    private boolean isCustomService;
    private String targetId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_conversation);
        setRightImage(R.mipmap.ic_usr_info);
        iv_right.setContentDescription("设置");
        // getIntent().getData() must be non-null here and in processLogic. The same title
        // parameter is compared with the feedback string below.
        setShownTitle(getIntent().getData().getQueryParameter("title"));
        if (getString(R.string.feedback).equals(getIntent().getData().getQueryParameter("title"))) {
            setRightImageVisibility(false);
            isCustomService = true;
        }

    }

    @Override
    protected void processLogic() {
        if (!isCustomService) {
            // 设置当前用户信息
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(CommonUtil.getInstance().getRongUserId(), CommonUtil.getInstance().getUserName(), Uri.parse(CommonUtil.getInstance().getUserPortrait())));
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            Intent intent = getIntent();
            targetId = intent.getData().getQueryParameter("targetId");
            // 刷新对方UserInfo信息provider
            if (!TextUtils.isEmpty(targetId))
                getUserInfo(targetId);

            PermissionsChecker mChecker = new PermissionsChecker(this);
            if (mChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
            }
        }
    }

    private void getUserInfo(final String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        HttpUtil.getInstance(this).get("http://www.social-app.example/service/user/brief_info", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Friend friend = GsonUtil.getInstance().json2Bean(result, Friend.class);
                // Uses the targetId field, not the userId argument. Called from processLogic, both
                // hold the same value.
                UserInfo userInfo = new UserInfo(targetId, friend.getNickname(), Uri.parse(friend.getPortrait()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            // A failed lookup is ignored, so the user cache is not refreshed for this
            // conversation.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    private void sendChatMsgBroadcast() {
        Intent intent = new Intent("com.talvitro.meetsome.newchat.message.received");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                startFriendsSetting();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 only shows the hint that recording is not permitted. The chat screen
        // stays open either way.
        if (requestCode == REQUEST_PERMISSION && resultCode == 1) {
            ToastHint.getInstance().showHint(R.string.no_permission_record);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Sent each time the screen is destroyed, including the feedback case, and before
        // super.onDestroy runs.
        sendChatMsgBroadcast();
        super.onDestroy();
    }

    public void startFriendsSetting() {
        Intent intent = new Intent(ConversationActivity.this, ConversationSettingActivity.class);
        // targetId is still null in the feedback case, but the icon that leads here is hidden
        // then.
        intent.putExtra("uid", targetId);
        startActivity(intent);
    }
}
