/*
 * Drives the messages screens end to end under Robolectric. Each test signs in and builds
 * server-side state (users, posts, orders, friendships, notices) through the base-class helpers,
 * then builds activities, clicks views and waits with waitFor for asynchronous loads before
 * asserting on adapters, started intents, dialogs, toasts and later server answers. The private
 * helpers below find the order and notice lists inside FragMsg's child pages, find the
 * CustomDialog now showing and read compound-button states. Intents are checked with
 * getNextStartedActivity, which consumes them, so each check sees only the activity started since
 * the last one.
 */
package com.talvitro.meetsome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.ContactsActivity;
import com.talvitro.meetsome.ui.ConversationActivity;
import com.talvitro.meetsome.ui.ConversationSettingActivity;
import com.talvitro.meetsome.ui.EncounterAlarmActivity;
import com.talvitro.meetsome.ui.FriendsSettingActivity;
import com.talvitro.meetsome.ui.MainActivity;
import com.talvitro.meetsome.ui.MarketDetailActivity;
import com.talvitro.meetsome.ui.PersonalHomepageActivity;
import com.talvitro.meetsome.ui.fragment.FragMsg;
import com.talvitro.meetsome.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab, contacts, friend settings, encounter alarms and the conversation. */
public class MessageTest extends AppTestBase {

    /** An order for my goods appears in the order tab; accepting makes friends and opens the chat. */
    @Test
    public void orderTabAcceptsAnOrder() throws Exception {
        appSignIn("13800000001", "店主");
        // Read right after appSignIn so that it holds the session of the user signed in here,
        // which is kept for later server calls.
        String mine = lastCookie;
        String buyer = signUp("15800000002", "买家");
        call(buyer, "fair/want", "id", String.valueOf(publish(mine, "二手台灯")), "num", "1");

        // setup() takes the activity through create, start and resume so its views and fragments
        // exist.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_msg).performClick();
        // The message pages appear only after the tab switch, so msgList returns null until a page
        // with a view exists.
        waitFor(() -> msgList(main, 1) != null);
        final RecyclerView orders = msgList(main, 1);
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        // Tapping the order opens a CustomDialog whose tv_name must show the buyer's nickname.
        row(orders, 0).performClick();
        assertEquals("买家", ((TextView) dialog().findViewById(R.id.tv_name)).getText().toString());
        answer(true);

        // The chat is started asynchronously after the accept; peek leaves the intent queued, so
        // the get on the next line still receives it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The conversation is opened by a Uri with the rong scheme whose targetId is the buyer's
        // user id.
        assertEquals("rong", chat.getData().getScheme());
        assertEquals(String.valueOf(idOf(buyer)), chat.getData().getQueryParameter("targetId"));
        assertEquals(0, orders.getAdapter().getItemCount());
        // The buyer's friend list now holds the seller's nickname, so the accept also made the two
        // friends on the server.
        assertTrue(call(buyer, "user/my_friends").contains("店主"));

        main.findViewById(R.id.btn_alarm).performClick();
        // The chat intent was consumed above, so the next started activity is the one opened by
        // btn_alarm.
        assertEquals(ContactsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Order tab refuses; notice tab taps: evaluation view (push 4), the post (other pushes), the follower; long press deletes. */
    @Test
    public void orderAndNoticeTabTaps() throws Exception {
        // The returned user's id is needed to follow this user from the other account.
        User me = appSignIn("13800000011", "我");
        String mine = lastCookie;
        String other = signUp("15800000012", "小王");
        int post = publish(other, "帮忙搬家");
        call(other, "fair/want", "id", String.valueOf(publish(mine, "旧书")), "num", "1");
        call(mine, "fair/want", "id", String.valueOf(post), "num", "1");
        call(other, "fair/get_order", "id", firstOid(other), "choose", "1");     // notice: accepted (push 2)
        call(other, "user/get_concern", "r_uid", String.valueOf(me.getId()));   // notice: follow (type 3)
        call(other, "fair/finish_order", "id", orderOfTrade(other));
        // The sincerity score of 4 is what the rating bar must show when the evaluation notice is
        // tapped.
        call(other, "fair/evaluate", "id", orderOfTrade(other), "sincerity", "4", "character", "3",
                "happiness", "5", "comment", "很靠谱");                              // notice: evaluation (push 4)

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_msg).performClick();
        waitFor(() -> msgList(main, 1) != null);
        final RecyclerView orders = msgList(main, 1);
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        row(orders, 0).performClick();
        // Refusing removes the row, and the buyer gets a notice with the refusal text, checked
        // from their side.
        answer(false);
        waitFor(() -> orders.getAdapter().getItemCount() == 0);
        assertTrue(call(other, "message/notice").contains("拒绝了你的请求"));

        ((ViewPager) main.findViewById(R.id.vp_msg)).setCurrentItem(1);
        final RecyclerView notices = msgList(main, 2);
        // Three notices are expected: the accepted order, the follow and the evaluation.
        waitFor(() -> notices.getAdapter().getItemCount() == 3);
        // the tab fetches its list twice (its own load and its broadcast): let both land first
        landRequests();
        // The rows are expected newest first: row 0 is the evaluation, row 1 the follow, row 2 the
        // accepted-order notice on the other user's post.
        row(notices, 0).performClick();
        Dialog judge = dialog();
        assertEquals("很靠谱", ((TextView) judge.findViewById(R.id.tv_judge_content)).getText().toString());
        assertEquals(4f, ((RatingBar) judge.findViewById(R.id.rb_trust_rank)).getRating(), 0.01);
        // Closes the evaluation dialog so the next taps reach the list.
        answer(true);
        row(notices, 1).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The follow notice opens the follower's homepage, keyed by the userID extra.
        assertEquals(idOf(other), home.getIntExtra("userID", 0));
        row(notices, 2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The accepted-order notice opens the market detail of the post with type extra 1 and the
        // post id.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(post, detail.getIntExtra("id", 0));

        // performLongClick returns true only when a long-click listener handled the press; the
        // confirm dialog then deletes the follow notice on the list and the server.
        assertTrue(row(notices, 1).performLongClick());
        answer(true);
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        assertFalse(call(mine, "message/notice").contains("关注了你"));
    }

    /** Contacts sorted by pinyin; a friend's settings show posts, open the alarm and chat, and delete. */
    @Test
    public void contactsAndFriendSettings() throws Exception {
        appSignIn("13800000021", "我");
        String mine = lastCookie;
        // Only the first friend publishes, so that friend's settings grid must show exactly one
        // post.
        String zhang = befriend(mine, "15800000022", "张三");
        befriend(mine, "18800000023", "阿明");
        publish(zhang, "出一辆自行车");

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) contacts.findViewById(R.id.rv_contacts);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Pinyin order puts 阿明 (a) before 张三 (zhang), so the latter is row 1.
        assertEquals("阿明", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        row(rv, 1).findViewById(R.id.rl_content_wrapper).performClick();
        // This intent is kept, because the result is later fed back to the contacts screen with
        // it.
        Intent open = shadowOf(contacts).getNextStartedActivity();

        final FriendsSettingActivity friend = Robolectric.buildActivity(FriendsSettingActivity.class, open).setup().get();
        assertEquals("张三", ((TextView) friend.findViewById(R.id.tv_name)).getText().toString());
        final GridView posts = (GridView) friend.findViewById(R.id.cgv_dynamics);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
        click(friend.findViewById(R.id.tv_encounter_alarm));
        Intent alarm = shadowOf(friend).getNextStartedActivity();
        assertEquals(EncounterAlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(idOf(zhang), alarm.getIntExtra("id", 0));
        click(friend.findViewById(R.id.btn_send_msg));
        assertEquals(String.valueOf(idOf(zhang)),
                shadowOf(friend).getNextStartedActivity().getData().getQueryParameter("targetId"));

        click(friend.findViewById(R.id.btn_delete));
        answer(true);
        // Confirming the delete finishes the settings screen and shows the delete-success toast.
        waitFor(() -> friend.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(call(mine, "user/my_friends").contains("张三"));
        // The count is asserted right after, with no waitFor, so the contacts screen must shrink
        // its list while handling this result.
        shadowOf(contacts).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** Group headers: one per first letter, whatever the case of a latin name, "#" for no nickname. */
    @Test
    public void contactsGroupHeaders() throws Exception {
        appSignIn("13800000031", "我");
        String mine = lastCookie;
        befriend(mine, "15800000032", "amy");
        befriend(mine, "15800000033", "李四");
        befriend(mine, "15800000034", "阿明");
        // An empty nickname is expected under the "#" header.
        befriend(mine, "15800000035", "");

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) contacts.findViewById(R.id.rv_contacts);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // null marks a row in the same letter group as the row before, whose header must be
        // hidden; "amy" and 阿明 share "A", whatever the case of the latin name.
        String[] headers = {"#", "A", null, "L"};
        for (int i = 0; i < headers.length; i++) {
            TextView header = (TextView) row(rv, i).findViewById(R.id.tv_sticky_header_view);
            if (headers[i] == null) {
                assertEquals(View.GONE, header.getVisibility());
            } else {
                assertEquals(View.VISIBLE, header.getVisibility());
                assertEquals(headers[i], header.getText().toString());
            }
        }
    }

    /** Choices are stored per friend; reopening shows them; a ring choice plays its preview. */
    @Test
    public void encounterAlarmKeepsChoices() throws Exception {
        appSignIn("13800000041", "我");
        // Gives every media source a 1000 ms duration and no preparation delay, so the ring
        // preview can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The stored alarm choices are keyed by this id, as the last check with id 8 shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EncounterAlarmActivity.class).putExtra("id", 7);
        ActivityController<EncounterAlarmActivity> first = Robolectric.buildActivity(EncounterAlarmActivity.class, intent).setup();
        EncounterAlarmActivity alarm = first.get();
        // A friend with no stored choices starts with the alarm on and the first option of each
        // group checked.
        assertTrue(checked(alarm, R.id.tb_encounter_alarm) && checked(alarm, R.id.rb_distance_20)
                && checked(alarm, R.id.rb_time_10) && checked(alarm, R.id.rb_alarm_1));
        alarm.findViewById(R.id.rb_alarm_3).performClick();
        // Reads the activity's mMediaPlayer field to check that picking a ring starts its preview.
        assertTrue(((MediaPlayer) field(alarm, "mMediaPlayer")).isPlaying());
        alarm.findViewById(R.id.rb_distance_100).performClick();
        alarm.findViewById(R.id.rb_time_60).performClick();
        alarm.findViewById(R.id.tb_reocorder_area).performClick();
        // The first instance is taken through pause, stop and destroy before a new one reads the
        // stored choices back.
        first.pause().stop().destroy();

        ActivityController<EncounterAlarmActivity> again = Robolectric.buildActivity(EncounterAlarmActivity.class, intent).setup();
        alarm = again.get();
        assertTrue(checked(alarm, R.id.rb_alarm_3) && checked(alarm, R.id.rb_distance_100)
                && checked(alarm, R.id.rb_time_60) && !checked(alarm, R.id.tb_reocorder_area));
        // Switching the alarm off hides the option block, and the next instance must start with it
        // off and hidden.
        alarm.findViewById(R.id.tb_encounter_alarm).performClick();
        assertEquals(View.GONE, alarm.findViewById(R.id.ll_alarm_options).getVisibility());
        again.pause().stop().destroy();

        alarm = Robolectric.buildActivity(EncounterAlarmActivity.class, intent).setup().get();
        assertFalse(checked(alarm, R.id.tb_encounter_alarm));
        assertEquals(View.GONE, alarm.findViewById(R.id.ll_alarm_options).getVisibility());
        // A different id still shows the defaults, so choices for 7 do not leak into 8.
        alarm = Robolectric.buildActivity(EncounterAlarmActivity.class, new Intent(intent).putExtra("id", 8)).setup().get();
        assertTrue(checked(alarm, R.id.tb_encounter_alarm) && checked(alarm, R.id.rb_distance_20));
    }

    /** The IM opens the chat by its Uri; the other side's info; settings shield and report. */
    @Test
    public void conversationAndItsSettings() throws Exception {
        appSignIn("13800000051", "我");
        String mine = lastCookie;
        // The other user's id, as a string, is the chat target.
        final String other = String.valueOf(idOf(signUp("15800000052", "小红")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), other, "小红");
        // startPrivateChat starts an activity from the application context; the captured intent
        // carries the conversation Uri that the chat screen is built from.
        Intent uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, uri).setup().get();
        // The other user's info is resolved asynchronously, so the name is checked only once it is
        // present.
        waitFor(() -> RongIM.getInstance().getUserInfo(other) != null);
        assertEquals("小红", RongIM.getInstance().getUserInfo(other).getName());
        // iv_right is searched from the window's decor view rather than the activity content.
        chat.getWindow().getDecorView().findViewById(R.id.iv_right).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationSettingActivity.class.getName(), open.getComponent().getClassName());

        final ConversationSettingActivity settings = Robolectric.buildActivity(ConversationSettingActivity.class, open).setup().get();
        // The settings screen shows a ProgressDialog while it loads; the shield toggle is read
        // only after it is gone.
        waitFor(() -> !isLoading());
        CompoundButton shield = (CompoundButton) settings.findViewById(R.id.tb_shield);
        assertFalse(shield.isChecked());
        shield.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.shield_already), ShadowToast.getTextOfLatestToast());
        // The server answers "1" for a shielded user.
        assertEquals("1", call(mine, "user/is_shield", "r_uid", other));

        settings.findViewById(R.id.tv_report).performClick();
        String reason = settings.getResources().getStringArray(R.array.report_reason)[0];
        org.robolectric.fakes.RoboMenuItem item = new org.robolectric.fakes.RoboMenuItem();
        item.setTitle(reason);
        // The report choice is fed straight to onContextItemSelected with a menu item titled with
        // the first report reason.
        settings.onContextItemSelected(item);
        waitFor(() -> settings.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    private int publish(String cookie, String describ) throws Exception {
        // Posts a fair item with fixed amount, type and price fields; the returned id is what
        // fair/want takes.
        return publish(cookie, "fair", describ, "amount", "3", "type", "2", "price", "10");
    }

    private String firstOid(String cookie) throws Exception {
        JsonArray list = new JsonParser().parse(call(cookie, "message/msg")).getAsJsonArray();
        // Returns an empty string when the message list is empty; otherwise the oid of the first
        // entry.
        return list.size() == 0 ? "" : list.get(0).getAsJsonObject().get("oid").getAsString();
    }

    private String orderOfTrade(String cookie) throws Exception {
        // Takes the first row of page 1 of the trade list; JsonArray.get throws
        // IndexOutOfBoundsException when the list is empty.
        JsonElement row = new JsonParser().parse(call(cookie, "user/my_trade", "page", "1")).getAsJsonArray().get(0);
        return row.getAsJsonObject().get("id").getAsString();
    }

    /** A new user wants one of my goods and I accept: we are friends. Returns their cookie. */
    private String befriend(String mine, String mobile, String nickname) throws Exception {
        String cookie = signUp(mobile, nickname);
        // The new user wants a post of mine made for them, which creates an order on my side.
        call(cookie, "fair/want", "id", String.valueOf(publish(mine, "给" + mobile)), "num", "1");
        // firstOid(mine) must be this new order, so callers befriend one user at a time before
        // creating other orders.
        call(mine, "fair/get_order", "id", firstOid(mine), "choose", "1");
        return cookie;
    }

    /**
     * type picks the page by its "type" argument: 1 is the order list and 2 the notice list in
     * these tests; null is returned until that page has a view.
     */
    private static RecyclerView msgList(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragMsg) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page.getArguments().getInt("type") == type && page.getView() != null) {
                        return (RecyclerView) page.getView().findViewById(R.id.rv_msg);
                    }
                }
            }
        }
        return null;
    }

    /** The app's own dialog now showing. */
    static Dialog dialog() {
        // Shown dialogs are scanned from the end so the most recently shown CustomDialog that is
        // still up wins over older ones.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CustomDialog && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        // Failing here ends the test at once instead of clicking on a missing view.
        throw new AssertionError("no dialog showing");
    }

    /** Taps the positive or negative button of the dialog showing. */
    static void answer(boolean positive) {
        // Fails through dialog() when no CustomDialog is showing.
        dialog().findViewById(positive ? R.id.btn_dialog_positive : R.id.btn_dialog_negative).performClick();
    }

    /** Whether a loading dialog is still up. */
    static boolean isLoading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Any ProgressDialog still showing counts as loading, whichever screen opened it.
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static boolean checked(Activity activity, int id) {
        // Throws ClassCastException if the view for id is not a CompoundButton.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }
}
