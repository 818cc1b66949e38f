package com.talvitro.meetsome;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.Callable;

import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import standin.server.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on this machine, with the app's server setting
 * pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's tap guard is static: a test that ends before it re-arms would lose the
        // next test's first tap
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = AppServer.start();
        System.setProperty("meetsome.server", server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        // a request still on its way would answer into the next test
        landRequests();
        server.stop();
    }

    /** Waits until no request of the app is on its way and their answers have been handled. */
    protected static void landRequests() throws Exception {
        final OkHttpClient client = (OkHttpClient) field(HttpUtil.getInstance(RuntimeEnvironment.getApplication()), "mClient");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        if (!settle(condition, 500)) {
            fail("timed out");
        }
    }

    /** As waitFor, but gives up quietly after the given number of 20 ms rounds. */
    protected static boolean settle(Callable<Boolean> condition, int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Another user's request: form POST with that user's session cookie; returns the body. */
    protected String call(String cookie, String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/service/" + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        lastCookie = c.getHeaderField("Set-Cookie") == null ? lastCookie : c.getHeaderField("Set-Cookie").split(";")[0];
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }

    /** The session cookie the last call() was given. */
    protected String lastCookie;

    /** Another user publishes a post in a module; returns its id. Later keys override the defaults. */
    protected int publish(String cookie, String module, String describ, String... more) throws Exception {
        String[] kv = Arrays.copyOf(new String[]{"describ", describ, "reward", "一顿饭", "amount", "5",
                "type", "0", "goods", "书", "price", "8"}, 12 + more.length);
        System.arraycopy(more, 0, kv, 12, more.length);
        return new JSONObject(call(cookie, module + "/publish", kv)).getInt("id");
    }

    /** The server's id of the user with this session. */
    protected int idOf(String cookie) throws Exception {
        return new JSONObject(call(cookie, "user/updateInfo")).getInt("id");
    }

    /** A field of the object or of a superclass, private ones too. */
    protected static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** Lays the list out and returns the view of the given row. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view in the given row. */
    protected static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife re-arms its tap guard there). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs a user up on the server from another device; returns that user's session cookie. */
    protected String signUp(String mobile, String nickname) throws Exception {
        String code = call(null, "user/code", "mobile", mobile);
        call(null, "user/register", "code", code, "password", "123456", "mobile", mobile);
        String cookie = lastCookie;
        call(cookie, "user/complete_info", "nickname", nickname, "sex", "1", "university", "1",
                "grade", "2015", "major", "计算机");
        return cookie;
    }

    /** Signs the app in as a new user with a complete profile, as a finished login leaves it. */
    protected User appSignIn(String mobile, String nickname) throws Exception {
        signUp(mobile, nickname);
        final String[] body = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", "123456");
        params.put("latitude", "30.5");
        params.put("longitude", "114.3");
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).post("http://api.example/service/user/login", params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        body[0] = result;
                    }

                    @Override
                    public void onError(Exception e) {
                        body[0] = "";
                    }
                });
        waitFor(() -> body[0] != null);
        User user = GsonUtil.getInstance().json2Bean(body[0], User.class);
        CommonUtil.getInstance().saveUserInfo(user);
        CommonUtil.getInstance().setUserLogin(true);
        CommonUtil.getInstance().setPosition(114.3, 30.5);
        return user;
    }
}
