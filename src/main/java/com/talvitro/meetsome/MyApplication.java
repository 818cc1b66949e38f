/*
 * Sets up process-wide services when the app starts and keeps a static handle to the Application.
 * onCreate stores the instance, builds one shared LocationService, initializes LitePal for local
 * tables such as EncounterAlarm, then starts the RongIM SDK and registers the custom message type,
 * its provider, the camera input provider and the receive listener.
 */
package com.talvitro.meetsome;

import android.app.Application;

import com.talvitro.meetsome.provider.MyCameraInputProvider;
import com.talvitro.meetsome.provider.MyCollectionProvider;
import com.talvitro.meetsome.receiver.RongCloudPushReceiver;
import com.talvitro.meetsome.service.LocationService;
import com.talvitro.meetsome.ui.custom.MyCollection;

import org.litepal.LitePal;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;

public class MyApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null to any caller that runs before then.
     */
    private static MyApplication mInstance;

    public LocationService locationService;

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        locationService = new LocationService(getApplicationContext());
        LitePal.initialize(this);
        // 融云：自定义消息、拍照插件与接收监听
        RongIM.init(this);
        RongIM.registerMessageType(MyCollection.class);
        RongIM.getInstance().registerMessageTemplate(new MyCollectionProvider());
        RongIM.setInputProvider(new MyCameraInputProvider(RongContext.getInstance()));
        RongIM.setOnReceiveMessageListener(new RongCloudPushReceiver());
    }
}
