/*
 * Exercises the settings screen and each profile editor the way a user would, with Robolectric: a
 * row or button is clicked, the activity the app would start is read from the shadow and built
 * from that same intent, and its result is passed back by hand with receiveResult, since
 * Robolectric records started activities rather than running them. Confirmation dialogs are
 * answered with answer(true), and asynchronous saves are awaited with waitFor before anything is
 * asserted. After each edit the server's copy of the user is fetched through me, so a test proves
 * the value was stored and not only shown. The private helpers right, open and saveInto hold the
 * tap, save and return cycle that the editors share.
 */
package com.talvitro.meetsome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvitro.meetsome.ui.ConversationActivity;
import com.talvitro.meetsome.ui.EditMottoActivity;
import com.talvitro.meetsome.ui.EditNickNameActivity;
import com.talvitro.meetsome.ui.EditPhoneActivity;
import com.talvitro.meetsome.ui.EditSexActivity;
import com.talvitro.meetsome.ui.LoginActivity;
import com.talvitro.meetsome.ui.SelectSchoolActivity;
import com.talvitro.meetsome.ui.SettingActivity;
import com.talvitro.meetsome.ui.UserInfoActivity;
import com.talvitro.meetsome.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.rong.imkit.RongIM;

import static com.talvitro.meetsome.MessageTest.answer;
import static com.talvitro.meetsome.MessageTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and editing one's own profile. */
public class SettingsTest extends AppTestBase {

    /** The four rows (user info, clear cache, feedback chat, share) and logging out. */
    @Test
    public void settingsRowsAndLogout() throws Exception {
        appSignIn("13800000061", "设置者");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) settings.findViewById(R.id.rv_setting);

        // Rows are checked in adapter order: 0 user info, 1 clear cache, 2 feedback, 3 share.
        row(rv, 0).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        row(rv, 1).performClick();
        // Clearing the cache asks for confirmation first, and the success toast is awaited because
        // it appears only after the work is done.
        answer(true);
        final String cleared = settings.getString(R.string.clear_cache_finished);
        waitFor(() -> cleared.equals(ShadowToast.getTextOfLatestToast()));
        row(rv, 2).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        // The feedback chat is opened through a URI whose title query parameter carries the
        // feedback string.
        assertEquals(settings.getString(R.string.feedback), feedback.getData().getQueryParameter("title"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, feedback).setup().get();
        // Built from that intent, the chat screen hides the right button of its title bar.
        assertEquals(View.GONE, chat.getWindow().getDecorView().findViewById(R.id.iv_right).getVisibility());
        row(rv, 3).performClick();
        // Sharing shows a popup window rather than starting an activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        click(settings.findViewById(R.id.bt_logout));
        // Logging out also goes through a confirmation dialog.
        answer(true);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each one is set while ignoring any other flags; an
        // intent with only NEW_TASK would leave just that bit and fail.
        assertEquals(task, login.getFlags() & task);
        assertTrue(settings.isFinishing());
        // After logout the local login state, nickname and mobile are cleared, and the IM client
        // reports no current user.
        assertFalse(CommonUtil.getInstance().isUserLogin());
        assertNull(CommonUtil.getInstance().getNickname());
        assertNull(CommonUtil.getInstance().getMobile());
        assertNull(RongIM.getInstance().getCurrentUserId());
    }

    /** Each row's editor saves to the server and the row shows the new value; portrait upload. */
    @Test
    public void editUserInfoRows() throws Exception {
        appSignIn("13800000071", "旧昵称");
        // Kept so the server record can be read back as this user after the edits.
        String mine = lastCookie;
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("旧昵称", text(info, R.id.tv_nick_name));

        // The editor is built from the intent the row started, so it gets the current value as an
        // extra, which the next line checks.
        EditNickNameActivity nick = open(info, R.id.rl_nick_name, EditNickNameActivity.class);
        assertEquals("旧昵称", text(nick, R.id.et_nick_name));
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("新昵称");
        saveInto(info, nick);
        assertEquals("新昵称", text(info, R.id.tv_nick_name));

        EditMottoActivity motto = open(info, R.id.rl_motto, EditMottoActivity.class);
        ((EditText) motto.findViewById(R.id.et_motto)).setText("慢慢来");
        saveInto(info, motto);
        assertEquals("慢慢来", text(info, R.id.tv_motto));

        final SelectSchoolActivity school = open(info, R.id.rl_school, SelectSchoolActivity.class);
        ((EditText) school.findViewById(R.id.et_content)).setText("武汉");
        final RecyclerView schools = (RecyclerView) school.findViewById(R.id.rv_school);
        // Typing into et_content filters the school list; the test waits until exactly one school
        // remains.
        waitFor(() -> schools.getAdapter().getItemCount() == 1);
        row(schools, 0).performClick();
        // Tapping the school opens a dialog holding the year row and the major field.
        View yearAndMajor = dialog().getWindow().getDecorView();
        yearAndMajor.findViewById(R.id.ll_year).performClick();
        // The year row opens its own chooser, confirmed here; the grade stored as a result is
        // "2016", as checked below.
        answer(true);
        ((EditText) yearAndMajor.findViewById(R.id.et_major)).setText("法学");
        // The second confirmation comes after the major is typed, so the major is part of what is
        // saved.
        answer(true);
        waitFor(school::isFinishing);
        // The school editor's result reaches the info screen only through this manual hand-off.
        shadowOf(info).receiveResult(school.getIntent(), shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        assertEquals("武汉大学", text(info, R.id.tv_school));

        // Every edited field is checked on the server record, including grade and major, which the
        // info screen checks above do not cover.
        JsonObject held = me(mine);
        assertEquals("新昵称", held.get("nickname").getAsString());
        assertEquals("慢慢来", held.get("signatrue").getAsString());
        assertEquals("武汉大学", held.get("university_name").getAsString());
        assertEquals("2016", held.get("grade").getAsString());
        assertEquals("法学", held.get("major").getAsString());

        // Both permissions are granted before the tap, so the next activity started for result is
        // taken as the picture picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(info.findViewById(R.id.rl_head));
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        // An 8x8 PNG is written to the cache directory so the upload has a real, decodable file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The picker's answer is a list of file paths under the outputList extra, here holding the
        // one picture.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
        // The upload finishes asynchronously: first the server record gains a non-empty portrait,
        // then the same URL must reach the locally stored portrait.
        waitFor(() -> !me(mine).get("portrait").getAsString().isEmpty());
        String portrait = me(mine).get("portrait").getAsString();
        waitFor(() -> portrait.equals(CommonUtil.getInstance().getPortrait()));
    }

    /** Sex: an unchanged choice just closes; the first change is saved; a second one is refused on the device. */
    @Test
    public void sexChangesOnlyOnce() throws Exception {
        appSignIn("13800000081", "改性别");
        String mine = lastCookie;
        // The starting sex is 1, and the same intent is reused so the next run starts from that
        // value too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditSexActivity.class).putExtra("sex", 1);

        EditSexActivity sex = Robolectric.buildActivity(EditSexActivity.class, intent).setup().get();
        // Choosing the value the screen already holds and saving finishes at once, with no
        // confirmation.
        click(sex.findViewById(R.id.tv_male));
        right(sex);
        assertTrue(sex.isFinishing());

        sex = Robolectric.buildActivity(EditSexActivity.class, intent).setup().get();
        click(sex.findViewById(R.id.tv_female));
        right(sex);
        // A different choice asks for confirmation before it is saved.
        answer(true);
        waitFor(sex::isFinishing);
        // The result carries the new value 2, and the server holds the same.
        assertEquals(2, shadowOf(sex).getResultIntent().getIntExtra("sex", 0));
        assertEquals(2, me(mine).get("sex").getAsInt());

        // Copying the intent with sex 2 opens the editor as for a user whose sex has already
        // changed; the toast refuses the change and the stored value stays 2.
        sex = Robolectric.buildActivity(EditSexActivity.class, new Intent(intent).putExtra("sex", 2)).setup().get();
        click(sex.findViewById(R.id.tv_male));
        right(sex);
        assertEquals(sex.getString(R.string.sex_changed_already), ShadowToast.getTextOfLatestToast());
        assertFalse(sex.isFinishing());
        assertEquals(2, me(mine).get("sex").getAsInt());
    }

    /** Phone: no number, no code; a code other than the one sent is refused on the device; the sent one saves. */
    @Test
    public void editPhoneNeedsTheSentCode() throws Exception {
        appSignIn("13800000091", "换号");
        String mine = lastCookie;
        final EditPhoneActivity phone = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        // With et_phone empty, asking for a code only shows the input_mobile toast.
        click(phone.findViewById(R.id.tv_code));
        assertEquals(phone.getString(R.string.input_mobile), ShadowToast.getTextOfLatestToast());

        ((EditText) phone.findViewById(R.id.et_phone)).setText("18900000092");
        click(phone.findViewById(R.id.tv_code));
        // The code button's label changes once sending has succeeded.
        waitFor(() -> "已发送".equals(text(phone, R.id.tv_code)));
        String sent = (String) field(phone, "code");   // what the SMS would tell the user
        ((EditText) phone.findViewById(R.id.et_code)).setText("111111".equals(sent) ? "222222" : "111111");
        click(phone.findViewById(R.id.bt_commit));
        // A wrong code is refused with a toast; the editor stays open and the server keeps the old
        // number.
        assertEquals(phone.getString(R.string.wrong_verfiy_code), ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        assertEquals("13800000091", me(mine).get("mobile").getAsString());

        ((EditText) phone.findViewById(R.id.et_code)).setText(sent);
        click(phone.findViewById(R.id.bt_commit));
        waitFor(phone::isFinishing);
        // With the sent code the new number is saved on the server and also returned in the phone
        // result extra.
        assertEquals("18900000092", me(mine).get("mobile").getAsString());
        assertEquals("18900000092", shadowOf(phone).getResultIntent().getStringExtra("phone"));
    }

    /** Nickname and signature: an emptied field is not saved. */
    @Test
    public void emptyNicknameOrMottoIsRefused() throws Exception {
        appSignIn("13800000101", "原名");
        String mine = lastCookie;
        EditNickNameActivity nick = Robolectric.buildActivity(EditNickNameActivity.class,
                new Intent().putExtra("nickName", "原名")).setup().get();
        View delete = nick.findViewById(R.id.iv_delete);
        // The delete icon is visible because the field starts with the nickname passed in.
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        // Tapping it empties the field.
        assertEquals("", text(nick, R.id.et_nick_name));
        right(nick);
        // Saving an empty nickname shows a toast and keeps the editor open.
        assertEquals(nick.getString(R.string.input_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        // Starting with an empty motto makes the same check for the signature without any typing.
        EditMottoActivity motto = Robolectric.buildActivity(EditMottoActivity.class,
                new Intent().putExtra("motto", "")).setup().get();
        right(motto);
        assertEquals(motto.getString(R.string.input_signature), ShadowToast.getTextOfLatestToast());
        assertFalse(motto.isFinishing());
        // The refused save left the server nickname unchanged.
        assertEquals("原名", me(mine).get("nickname").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    /** The server's record of the user with this session. */
    private JsonObject me(String cookie) throws Exception {
        // Calling user/updateInfo with no fields returns the user's current record as JSON, which
        // the tests read field by field.
        return new JsonParser().parse(call(cookie, "user/updateInfo")).getAsJsonObject();
    }

    /** Taps the title bar's right text (save). */
    private static void right(Activity activity) {
        // The lookup goes through the window's decor view, the same way the chat screen's right
        // button is found above.
        click(activity.getWindow().getDecorView().findViewById(R.id.tv_right));
    }

    /** Taps a row of the user info screen and opens the editor it starts. */
    private static <T extends Activity> T open(Activity from, int rowId, Class<T> editor) {
        // The row must start the given editor for result, or the assertion fails; the editor is
        // built from that intent so it receives the row's extras.
        click(from.findViewById(rowId));
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    /** Saves in the editor and hands its result back to the user info screen. */
    private static void saveInto(Activity from, final Activity editor) throws Exception {
        // The editor is finished only once its save completes, and then its result code and intent
        // are handed back under the original request intent.
        right(editor);
        waitFor(editor::isFinishing);
        shadowOf(from).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
