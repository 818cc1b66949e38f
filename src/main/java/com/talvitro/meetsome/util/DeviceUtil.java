/*
 * Returns fields from android.os.Build: the device model, the SDK level and the release string.
 */
package com.talvitro.meetsome.util;

import android.os.Build;

public class DeviceUtil {

    public static String getBuildModel() {
        return Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }
}
