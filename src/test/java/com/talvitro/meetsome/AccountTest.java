/*
 * Drives the account screens end to end under Robolectric: it types into fields, taps views, and
 * checks toasts, started activities and the user data the service returns. Tests create users with
 * signUp and call, then walk one screen at a time, building each from the intent the previous one
 * started. click idles the main looper around each tap. next waits until the screen has started
 * another activity and returns that intent. openLogin grants location permission and can plant a
 * last known fix, and logins are only attempted once CommonUtil holds a latitude.
 */
package com.talvitro.meetsome;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talvitro.meetsome.ui.FindPasswordActivity;
import com.talvitro.meetsome.ui.LoginActivity;
import com.talvitro.meetsome.ui.MainActivity;
import com.talvitro.meetsome.ui.PerfectInfoActivity;
import com.talvitro.meetsome.ui.RegisterActivity;
import com.talvitro.meetsome.ui.ResetPassActivity;
import com.talvitro.meetsome.ui.SelectSchoolActivity;
import com.talvitro.meetsome.util.CommonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (own account and third-party), register, find password, and the checks on those screens. */
public class AccountTest extends AppTestBase {

    /**
     * The Robolectric application, used for granting permissions, reaching the location service
     * and reading the resource strings compared in assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginWithMobileAndPassword() throws Exception {
        // The account is created first, so the login has a known mobile and a nickname to check
        // afterwards.
        signUp("13811110001", "小明");
        LoginActivity login = openLogin(true);
        type(login, R.id.et_username, "13811110001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // A successful login must open MainActivity, show the success toast and leave CommonUtil
        // logged in with the account's nickname.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(CommonUtil.getInstance().isUserLogin());
        assertEquals("小明", CommonUtil.getInstance().getNickname());
        // the chat token arrives and the IM connects as this user
        waitFor(() -> RongIM.getInstance().getCurrentUserId() != null);
        // Both the stored chat user id and the profile's numeric id, as a string, must equal the
        // IM's current user.
        assertEquals(CommonUtil.getInstance().getRongUserId(), RongIM.getInstance().getCurrentUserId());
        assertEquals(String.valueOf(CommonUtil.getInstance().getUserInfo().getId()), RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void thirdPartyLoginWithWeChatAndQQ() throws Exception {
        LoginActivity login = openLogin(true);
        // The WeChat button goes to PerfectInfo with a bundle marking the account as third party,
        // not to MainActivity, and the user stays logged out.
        click(login, R.id.iv_wechat);
        Intent intent = next(login);
        assertEquals(PerfectInfoActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("info");
        assertEquals("1", info.getString("is_third"));
        assertTrue(info.getString("nickname").startsWith("weixin_"));
        // Building PerfectInfo from that intent checks that its nickname field is filled from the
        // bundle.
        PerfectInfoActivity perfect = Robolectric.buildActivity(PerfectInfoActivity.class, intent).setup().get();
        assertEquals(info.getString("nickname"), text(perfect, R.id.et_nickname));
        assertFalse(CommonUtil.getInstance().isUserLogin());

        // A second login screen runs the QQ path the same way; its bundle also carries gender "1".
        LoginActivity again = openLogin(true);
        click(again, R.id.iv_qq);
        Bundle qq = next(again).getBundleExtra("info");
        assertTrue(qq.getString("nickname").startsWith("qq_"));
        assertEquals("1", qq.getString("gender"));
    }

    @Test
    public void registerWithCodeProfileAndSchool() throws Exception {
        String mobile = "15922220002";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, mobile);
        click(register, R.id.iv_send);
        // The latest dialog closing means the code request has finished. The code is then read
        // back through call instead of from a message.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the text message with the code
        type(register, R.id.et_identify, call(null, "user/code", "mobile", mobile));
        click(register, R.id.btn_register);
        // Registering goes on to ResetPass, where the password is chosen.
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, next(register)).setup().get();
        type(reset, R.id.et_password, "abc123");
        type(reset, R.id.et_confirm_pass, "abc123");
        click(reset, R.id.btn_confirm);

        PerfectInfoActivity perfect = Robolectric.buildActivity(PerfectInfoActivity.class, next(reset)).setup().get();
        type(perfect, R.id.et_nickname, "阿明");
        type(perfect, R.id.et_signature, "你好");
        ((ToggleButton) perfect.findViewById(R.id.tb_gender)).setChecked(true);
        // The gender toggle checked above is what later shows as sex 2 in the stored user.
        click(perfect, R.id.btn_confirm);

        SelectSchoolActivity school = Robolectric.buildActivity(SelectSchoolActivity.class, next(perfect)).setup().get();
        type(school, R.id.et_content, "清华");
        final RecyclerView list = (RecyclerView) school.findViewById(R.id.rv_school);
        // The school list fills from the search asynchronously, and exactly one match is expected
        // for the query.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 1080 by 1920, so its first row exists as a
        // child that can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Tapping the school opens a dialog for year and major. Tapping the year row opens a
        // second dialog, whose positive button picks 2016, the value then shown in the first
        // dialog.
        Dialog yearAndMajor = ShadowDialog.getLatestDialog();
        yearAndMajor.findViewById(R.id.ll_year).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("2016", ((TextView) yearAndMajor.findViewById(R.id.tv_year)).getText().toString());
        ((EditText) yearAndMajor.findViewById(R.id.et_major)).setText("计算机");
        // The first dialog's positive button finishes the flow and returns to LoginActivity.
        yearAndMajor.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), next(school).getComponent().getClassName());

        // Logging in through the service with the chosen password checks every saved field; the
        // keys are used exactly as the service spells them.
        JSONObject user = new JSONObject(call(null, "user/login", "mobile", mobile, "password", "abc123"));
        assertEquals("阿明", user.getString("nickname"));
        assertEquals(2, user.getInt("sex"));
        assertEquals("你好", user.getString("signatrue"));
        assertEquals("清华大学", user.getString("university_name"));
        assertEquals(2016, user.getInt("grade"));
        assertEquals("计算机", user.getString("major"));
        assertEquals("1", user.getString("info_cmp"));
    }

    @Test
    public void findPasswordSetsNewPassword() throws Exception {
        String mobile = "18633330003";
        signUp(mobile, "老王");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_phone, mobile);
        click(find, R.id.iv_send);
        // The toast saying the code was sent marks the request as finished before the code is read
        // back.
        waitFor(() -> app.getString(R.string.verify_code_sent_already).equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_identify, call(null, "user/code", "mobile", mobile));
        // The next button must be enabled once a code has been typed.
        assertTrue(find.findViewById(R.id.btn_next).isEnabled());
        click(find, R.id.btn_next);
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, next(find)).setup().get();
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_confirm_pass, "newpass1");
        click(reset, R.id.btn_confirm);
        Intent back = next(reset);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP is checked by bit mask, so other flags may be set as well.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        assertEquals("老王", new JSONObject(call(null, "user/login", "mobile", mobile, "password", "newpass1"))
                .getString("nickname"));
        // 123456 no longer logs in; call returns the service's error text instead of user JSON.
        assertEquals("wrong mobile or password", call(null, "user/login", "mobile", mobile, "password", "123456"));
    }

    @Test
    public void loginGuardsAndFailures() throws Exception {
        signUp("13844440004", "小红");
        // A second account is registered through the service without completing its profile; it is
        // used at the end of this test.
        String code = call(null, "user/code", "mobile", "15844440005");
        call(null, "user/register", "code", code, "password", "123456", "mobile", "15844440005");

        // The permission is granted but no fix is planted, so the login screen starts with no
        // latitude.
        LoginActivity login = openLogin(false);
        click(login, R.id.btn_login);
        assertEquals(app.getString(R.string.user_or_pass_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13844440004");
        type(login, R.id.et_password, "   ");
        click(login, R.id.btn_login);
        // A password made only of spaces gets the same toast as no input at all.
        assertEquals(app.getString(R.string.user_or_pass_null), ShadowToast.getTextOfLatestToast());

        // no location fix yet: nothing is sent
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // With permission but no fix, the login is refused on the device with the location toast.
        assertEquals(app.getString(R.string.alert_location_permission), ShadowToast.getTextOfLatestToast());
        // After the fix is planted, two seconds of looper time let the screen's location handling
        // run before the latitude is awaited.
        locate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> CommonUtil.getInstance().getLautitude() != null);

        // the server refuses the wrong password
        click(login, R.id.btn_login);
        waitFor(() -> app.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and leaves the user logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(CommonUtil.getInstance().isUserLogin());

        // an incomplete profile goes on to PerfectInfo, not logged in
        type(login, R.id.et_username, "15844440005");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // This account's login is accepted, yet it opens PerfectInfo and the user stays logged
        // out.
        assertEquals(PerfectInfoActivity.class.getName(), next(login).getComponent().getClassName());
        assertFalse(CommonUtil.getInstance().isUserLogin());
    }

    @Test
    public void resetPassChecks() throws Exception {
        // The activity is built directly with mobile and code extras, skipping the code screens,
        // so no code was ever sent to this mobile.
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class,
                new Intent().putExtra("mobile", "13855550006").putExtra("code", "123456")).setup().get();
        View confirm = reset.findViewById(R.id.btn_confirm);
        type(reset, R.id.et_confirm_pass, "abc123");
        // The confirm button stays disabled while the password field is empty, even though the
        // confirm field has text.
        assertFalse(confirm.isEnabled());
        type(reset, R.id.et_password, "abc123");
        type(reset, R.id.et_confirm_pass, "abc124");
        // The button is enabled with two different passwords, so the match is checked only on the
        // tap.
        assertTrue(confirm.isEnabled());
        click(reset, R.id.btn_confirm);
        assertEquals(app.getString(R.string.different_password), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password, "abc");
        type(reset, R.id.et_confirm_pass, "abc ");
        click(reset, R.id.btn_confirm);
        // Both values are shorter than six characters and they also differ, yet the length toast
        // is shown, so a short password is reported ahead of a mismatch.
        assertEquals(app.getString(R.string.password_less_6), ShadowToast.getTextOfLatestToast());
        // No dialog has appeared so far, so neither failed check reached the service.
        assertNull(ShadowDialog.getLatestDialog());
        // the server refuses the register (no code was sent to this mobile): the user is told
        type(reset, R.id.et_password, "abc123");
        type(reset, R.id.et_confirm_pass, "abc123");
        click(reset, R.id.btn_confirm);
        // The service's refusal ends in a toast, and the screen stays where it is.
        waitFor(() -> app.getString(R.string.get_data_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void mobileAndCodeChecks() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.btn_register);
        assertEquals(app.getString(R.string.input_mobile), ShadowToast.getTextOfLatestToast());
        // The second digit is 2, so sending the code is refused on the device.
        type(register, R.id.et_phone, "12345678901");
        click(register, R.id.iv_send);
        assertEquals(app.getString(R.string.mobile_error), ShadowToast.getTextOfLatestToast());
        // With a mobile but no code, the register button asks for the code.
        click(register, R.id.btn_register);
        assertEquals(app.getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());

        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // A ten-digit number is refused the same way.
        type(find, R.id.et_phone, "1386666000");
        click(find, R.id.iv_send);
        assertEquals(app.getString(R.string.mobile_error), ShadowToast.getTextOfLatestToast());
        click(find, R.id.btn_next);
        assertEquals(app.getString(R.string.null_verify_code), ShadowToast.getTextOfLatestToast());
        // No dialog and no started activity on either screen show that none of these checks
        // reached the service.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    /** The login screen with the location permission held; with a device fix when located. */
    private LoginActivity openLogin(boolean located) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (located) {
            locate();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (located) {
            // When located, the screen is returned only once CommonUtil has a latitude, so a login
            // tapped next has a position to send.
            waitFor(() -> CommonUtil.getInstance().getLautitude() != null);
        }
        return login;
    }

    private void locate() {
        // Only a last known GPS location is planted; no location updates are delivered.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Setting the text directly still runs any TextWatcher on the field, as typing would.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view; the looper runs first, as between a user's taps. */
    private static void click(android.app.Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        // Idling after the tap runs the work the click posted, so its toasts, dialogs and started
        // activities are visible to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen this one opens next, waiting for the server's answer. */
    private static Intent next(final android.app.Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // peek leaves the intent queued and get then removes it, so later calls see only
        // activities started afterwards.
        return shadowOf(screen).getNextStartedActivity();
    }
}
