/*
 * Downloads an APK through the system DownloadManager. Each start command takes a URL from the
 * "downloadURL" extra, deletes any earlier file at DOWN_DIR, records the update time and enqueues
 * the request to the public Downloads directory. The service only starts the download;
 * DownloadReceiver stops the service when a download completes.
 */
package com.talvitro.meetsome.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.PermissionsChecker;

import java.io.File;

public class DownloadService extends Service {

    public static final String DOWN_DIR = Environment.getExternalStorageDirectory() + "/download/" + "MeetSome.apk";

    private long enqueue;

    private DownloadManager mManager;

    private PermissionsChecker mChecker;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String downloadURL = intent.getStringExtra("downloadURL");
        File file = new File(DOWN_DIR);
        if (file.exists()) {
            file.delete();
        }
        startDownload(downloadURL);
        // Not sticky: after the system kills the process, it does not recreate the service unless
        // new start requests are pending.
        return START_NOT_STICKY;
    }

    private void startDownload(String downloadURL) {
        CommonUtil.getInstance().setLastUpdateTime();
        mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MeetSome.apk");
        enqueue = mManager.enqueue(request);
    }
}
