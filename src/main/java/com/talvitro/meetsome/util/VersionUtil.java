/*
 * Reads the installed app's versionCode through the package manager of the application object.
 */
package com.talvitro.meetsome.util;

import android.content.pm.PackageManager;

import com.talvitro.meetsome.MyApplication;

public class VersionUtil {

    /**
     * 当前安装的versionCode
     */
    public static int getVersionCode() {
        MyApplication app = MyApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup throws, callers get 0.
            return 0;
        }
    }
}
