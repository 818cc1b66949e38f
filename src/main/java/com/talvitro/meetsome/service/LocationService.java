/*
 * Thin wrapper around one Baidu LocationClient built from the given Context; every method forwards
 * straight to that client, so listeners, options, start and stop all act on the same instance.
 * MyApplication creates one with the application context and shares it.
 */
package com.talvitro.meetsome.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：对 LocationClient 的简单封装
 */
public class LocationService {

    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
