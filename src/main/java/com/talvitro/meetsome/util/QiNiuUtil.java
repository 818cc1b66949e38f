/*
 * Uploads local files to Qiniu storage and reports their URLs through a listener. uploads first
 * looks for a token cached in CommonUtil; with none, it fetches a token and domain from the
 * service, caches both, then calls startUpload. startUpload puts each file on a background thread
 * and posts the result back to the main looper. Every failure goes through fail, which clears the
 * cached token, dismisses the loading dialog for the same Context and shows a toast. The listener
 * is therefore called only on success, including the empty-list case.
 */
package com.talvitro.meetsome.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 七牛上传：token与domain没有时先向服务器取；在后台线程上传，
 * 在主线程回调各文件的URL（domain/key，多个用","连接；没有文件时为""）。
 */
public class QiNiuUtil {

    public interface OnUploadSuccessListener {
        void onUploadSuccess(String result);
    }

    private Context mContext;
    private OnUploadSuccessListener mListener;

    private QiNiuUtil(Context context, OnUploadSuccessListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Returns a new object on each call, so each upload keeps its own Context and listener.
     */
    public static QiNiuUtil getInstantce(Context context, OnUploadSuccessListener listener) {
        return new QiNiuUtil(context, listener);
    }

    public void upload(File file) {
        uploads(Collections.singletonList(file.getPath()));
    }

    public void uploads(final List<String> paths) {
        // A null or empty list reports success at once with an empty string and makes no network
        // call.
        if (paths == null || paths.isEmpty()) {
            mListener.onUploadSuccess("");
            return;
        }
        // Only the token decides whether to fetch; the cached domain is read as it stands.
        if (CommonUtil.getInstance().getQiNiuToken() != null) {
            // A copy of the list is handed on, so later changes to the caller's list don't reach
            // the worker thread.
            startUpload(new ArrayList<>(paths));
            return;
        }
        HttpUtil.getInstance(mContext).get("http://www.app-service.example/service/qiniu/token", null, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    CommonUtil.getInstance().setQiNiuToken(jo.getString("token"));
                    CommonUtil.getInstance().setQiNiuDomain(jo.getString("domain"));
                    startUpload(new ArrayList<>(paths));
                } catch (Exception e) {
                    // A body that isn't JSON, or one missing the token or domain key, takes the
                    // same path as a network error.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                fail();
            }
        });
    }

    private void startUpload(final List<String> paths) {
        // Token and domain are read on the calling thread before the worker starts, so a fail that
        // clears the token later doesn't change this upload.
        final String token = CommonUtil.getInstance().getQiNiuToken();
        final String domain = CommonUtil.getInstance().getQiNiuDomain();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = new ArrayList<>();
                try {
                    UploadManager uploadManager = new UploadManager(configuration());
                    for (String path : paths) {
                        // The key is a UUID with its hyphens removed plus the file's extension:
                        // for a path ending in photo.jpg it is 32 hex characters followed by .jpg.
                        String key = UUID.randomUUID().toString().replace("-", "") + suffix(path);
                        uploadManager.put(path, key, token);
                        urls.add(domain + "/" + key);
                    }
                } catch (Exception e) {
                    // An exception on any file, including one thrown while building the
                    // configuration, discards the URLs already collected. The result is all or
                    // nothing, and the main thread then calls fail.
                    urls.clear();
                }
                // The listener, and fail with its dialog and toast calls, run on the main thread
                // through a Handler bound to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (urls.isEmpty()) {
                            fail();
                        } else {
                            // Several files give one string joined by commas in the order of the
                            // paths, for example domain/k1,domain/k2.
                            mListener.onUploadSuccess(TextUtils.join(",", urls));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上传地址：meetsome.server设置时为其host:port（http）
     */
    private static Configuration configuration() {
        String server = System.getProperty("meetsome.server");
        if (server == null) {
            return new Configuration();
        }
        // A malformed value makes URI.create throw. This method runs inside the worker's try
        // block, so that throw ends as a failed upload.
        URI uri = URI.create(server);
        Configuration configuration = new Configuration(new Region.Builder()
                .srcUpHost(uri.getAuthority()).accUpHost(uri.getAuthority()).build());
        configuration.useHttpsDomains = false;
        return configuration;
    }

    private static String suffix(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only when it comes after the last slash. So dir.v2/file gives "" and
        // dir/pic.png gives .png. With neither character present, -1 > -1 is false and the suffix
        // is empty.
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    /**
     * 失败时丢弃token（可能已过期），下次上传重新获取
     */
    private void fail() {
        CommonUtil.getInstance().setQiNiuToken(null);
        // The dialog dismissed is the one keyed by the Context passed to getInstantce.
        LoadingDialogUtil.getInstance(mContext).dismiss();
        ToastHint.getInstance().showHint("上传失败");
    }
}
