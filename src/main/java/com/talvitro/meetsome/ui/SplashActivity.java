/*
 * Launch screen that decides which screen opens next. On the first run of a new version it pauses
 * and opens the guide. Otherwise, if more than CHECK_UPDATE_PERIOD has passed since the last
 * recorded check, it fetches the latest Version from the server and may offer an update; in every
 * other case it pauses and opens login. Accepting the update needs WRITE_EXTERNAL_STORAGE: when
 * that is missing, PermissionsActivity is started and onActivityResult finishes the download flow
 * using the version saved by the update callback.
 */
package com.talvitro.meetsome.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Version;
import com.talvitro.meetsome.service.DownloadService;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.RongIMUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.util.VersionUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Created at the start of processLogic, before any dialog callback can use it.
     */
    private PermissionsChecker mChecker;

    /**
     * Ties the result from PermissionsActivity back to the branch in onActivityResult.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 0x0100;
    // 所需的全部权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 1000 * 60 * 60 * 3 = 10,800,000 ms, so update checks happen at most once every three hours.
     */
    private static final int CHECK_UPDATE_PERIOD = 1000 * 60 * 60 * 3;

    /**
     * Pause in milliseconds before leaving the splash on every path that shows no dialog.
     */
    private static final int SLEEP_MILLS = 1000;
    /**
     * Set in the check callback. onActivityResult reads it, and that branch is reached only after
     * the update dialog was accepted, so it has been set by then.
     */
    private Version version;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        mChecker = new PermissionsChecker(this);

        // The guide branch skips both the update check and the RongIM connect below.
        if (CommonUtil.getInstance().isNewVersion()) {
            try {
                Thread.sleep(SLEEP_MILLS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // Example: with the last check recorded at 0 and the clock at 10,800,001 ms,
            // 10,800,001 > 10,800,000, so the check runs; at exactly 10,800,000 it is skipped.
            if (System.currentTimeMillis() - CommonUtil.getInstance().getLastUpdateTime() > CHECK_UPDATE_PERIOD) {
                HttpUtil.getInstance(this).get("https://api.example/service/system/checkUpdate", null, new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        version = GsonUtil.getInstance().json2Bean(result, Version.class);
                        // The comparison is strict: a server code of 12 against an installed 11
                        // shows the prompt, while equal codes go straight on to login.
                        if (version.getVersioncode() > VersionUtil.getVersionCode()) {
                            DisplayUtil.showIOSAlertDialog(SplashActivity.this, "发现新版本", "是否更新", "确定", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Without storage permission the download waits, and
                                            // the flow resumes in onActivityResult under
                                            // PERMISSIONS_REQUEST_CODE.
                                            if (mChecker.lacksPermissions(PERMISSIONS)) {
                                                PermissionsActivity.startActivityForResult(SplashActivity.this, PERMISSIONS_REQUEST_CODE, PERMISSIONS);
                                            } else {
                                                // 开始下载更新
                                                ToastHint.getInstance().showHint(R.string.start_downloading);
                                                Intent i = new Intent(SplashActivity.this, DownloadService.class);
                                                i.putExtra("downloadURL", version.getUpdateurl());
                                                // The download runs in DownloadService, which
                                                // receives the update URL under the key downloadURL,
                                                // while the user moves on to login.
                                                SplashActivity.this.startService(i);

                                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                                finish();
                                            }
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining records the check time, so a launch within
                                            // the next three hours skips the prompt.
                                            CommonUtil.getInstance().setLastUpdateTime();
                                            // With forceupdate 0 the update is optional and login
                                            // opens; for any other value the splash only finishes
                                            // and no further screen is opened.
                                            if (version.getForceupdate() == 0)
                                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                            finish();
                                        }
                                    });
                        } else {
                            try {
                                Thread.sleep(SLEEP_MILLS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed check does not block the user: after the pause login opens, and
                        // because the check time is not recorded, the next launch checks again.
                        try {
                            Thread.sleep(SLEEP_MILLS);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            } else {
                try {
                    Thread.sleep(SLEEP_MILLS);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
            // Reached in every non-guide branch; on the network path it runs right after the
            // request call returns, whatever the outcome of the check.
            if (CommonUtil.getInstance().getRongToken() != null) {
                RongIMUtil.connectRongIM(this, CommonUtil.getInstance().getRongToken());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code passes straight to super without navigating.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // 1: permissions were denied
            if (resultCode == 1) {
                ToastHint.getInstance().showHint(R.string.download_cancel);
            } else {
                // 开始下载更新
                ToastHint.getInstance().showHint(R.string.start_downloading);
                Intent i = new Intent(SplashActivity.this, DownloadService.class);
                i.putExtra("downloadURL", version.getUpdateurl());
                SplashActivity.this.startService(i);
            }
            // Login opens whether the download started or the permission was refused.
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
