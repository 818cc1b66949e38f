// Stand-in for the RongCloud IM kit (io.rong.*, not served by any registry): a plain local IM
// service. It keeps the registered message types, templates, camera plugin and receive listener,
// connects by the token (one the app's server issued as "rong-<userId>-<secret>"), keeps user
// info for the conversation, and opens the app's ConversationActivity by its
// rong://<package>/conversation/<type>?targetId=...&title=... Uri.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static RongIM sInstance;
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();
    private static CameraInputProvider sInputProvider;
    private static RongIMClient.OnReceiveMessageListener sReceiveListener;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private String currentUserId;
    private boolean messageAttachedUserInfo;

    public static void init(Context context) {
        RongContext.init(context);
        sInstance = new RongIM();
        sMessageTypes.clear();
        sInputProvider = null;
        sReceiveListener = null;
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        sMessageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static Class<? extends MessageContent> getMessageType(String objectName) {
        return sMessageTypes.get(objectName);
    }

    public static void setInputProvider(CameraInputProvider provider) {
        sInputProvider = provider;
    }

    public static CameraInputProvider getInputProvider() {
        return sInputProvider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static RongIMClient.OnReceiveMessageListener getOnReceiveMessageListener() {
        return sReceiveListener;
    }

    /** Answers on the main thread: the user id the token names, or why it cannot connect. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] parts = token == null ? new String[0] : token.split("-");
                if (sInstance == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                } else if (parts.length != 3 || !"rong".equals(parts[0]) || parts[1].isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    sInstance.currentUserId = parts[1];
                    callback.onSuccess(sInstance.currentUserId);
                }
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, "private", targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, "customer_service", customerServiceId, title);
    }

    public void logout() {
        currentUserId = null;
        userInfos.clear();
    }

    private void startConversation(Context context, String type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
