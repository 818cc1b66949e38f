/*
 * Wraps one shared OkHttp client: get puts non-null parameters into the query string, post sends
 * them as a form body, and both go through enqueue, whose callbacks arrive on an OkHttp thread and
 * are handed by deliver to the main thread. One cookie map is shared by every request, so cookies
 * set by any response are sent with all later calls.
 */
package com.talvitro.meetsome.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：GET参数放在查询串，POST为表单；结果在主线程回调。
 * 系统属性 meetsome.server（如 http://127.0.0.1:12345）设置时替换每个URL的协议和主机。
 */
public class HttpUtil {

    public interface ResponseListener {
        void onSuccess(String result);

        void onError(Exception e);
    }

    private static HttpUtil mInstance;

    // 会话Cookie（按名保存，所有请求都带上）
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();
    /**
     * The jar stores cookies by name alone, so a later cookie with the same name replaces the
     * earlier one whatever its domain or path.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            synchronized (mCookies) {
                for (Cookie cookie : cookies) {
                    mCookies.put(cookie.name(), cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            synchronized (mCookies) {
                // Returns a copy made under the lock so OkHttp never iterates the live map while a
                // response is saving to it.
                return new ArrayList<>(mCookies.values());
            }
        }
    }).build();

    public static synchronized HttpUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpUtil();
        }
        return mInstance;
    }

    public void get(String url, Map<String, String> params, ResponseListener listener) {
        HttpUrl.Builder builder = HttpUrl.parse(rewrite(url)).newBuilder();
        // Entries with a null value are left out rather than sent empty.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), listener);
    }

    public void post(String url, Map<String, String> params, ResponseListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(rewrite(url)).post(body.build()).build(), listener);
    }

    private static String rewrite(String url) {
        String server = System.getProperty("meetsome.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    private void enqueue(Request request, final ResponseListener listener) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before checking the status, so error responses can
                    // carry their text into the exception message.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(listener, body, null);
                    } else {
                        // A non-2xx status goes to onError as an IOException holding code and
                        // body, e.g. "HTTP 404: not found".
                        deliver(listener, null, new IOException("HTTP " + response.code() + ": " + body));
                    }
                } catch (IOException e) {
                    deliver(listener, null, e);
                } finally {
                    // Closing in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }

    private void deliver(final ResponseListener listener, final String result, final Exception e) {
        // Posting to the main looper lets listeners touch views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(e);
                }
            }
        });
    }
}
