/*
 * Reacts to the system's download-complete broadcast by opening the package installer on
 * MeetSome.apk in the download folder of external storage, and then stops DownloadService.
 * Broadcasts with any other action are ignored.
 */
package com.talvitro.meetsome.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.talvitro.meetsome.service.DownloadService;
import com.orhanobut.logger.Logger;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            Intent install = new Intent();
            install.setAction(Intent.ACTION_VIEW);
            // Needed because a receiver's context is not an activity, and starting an activity
            // from it requires a new task.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addCategory(Intent.CATEGORY_DEFAULT);
            String sdcardPath = Environment.getExternalStorageDirectory() + "/download/MeetSome.apk";
            Uri fileUri = Uri.fromFile(new File(sdcardPath));
            Logger.i(fileUri.toString());
            install.setDataAndType(fileUri,
                    "application/vnd.android.package-archive");
            context.startActivity(install);
            context.stopService(new Intent(context, DownloadService.class));
        }
    }
}
