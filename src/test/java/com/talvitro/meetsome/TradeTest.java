/*
 * Robolectric tests that build data on the server through `call` with each user's cookie, then
 * open the app's screens to check what they show and what their buttons do. Users are made first,
 * then posts are published and turned into orders by `deal`, so every screen loads real rows. Each
 * screen is built by `functions` or `Robolectric.buildActivity`; `page` brings a pager page's list
 * into view, and `waitFor` holds the test until the list or view reaches the expected state.
 * Toasts and dialogs are read from Robolectric's latest-shown shadows, so each check must follow
 * right after the action that shows them. Server calls after the UI steps confirm that the screen
 * changed the stored data and not only its rows.
 */
package com.talvitro.meetsome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvitro.meetsome.entity.Function;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.FunctionManagerActivity;
import com.talvitro.meetsome.ui.MemberListActivity;
import com.talvitro.meetsome.ui.TradeJudgeActivity;
import com.talvitro.meetsome.util.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My functions, trade evaluation and team members, with the rules they rest on. */
public class TradeTest extends AppTestBase {

    /** The buyer wants the post and its owner accepts; returns the order id. */
    int deal(String ownerCookie, String buyerCookie, String module, int post) throws Exception {
        // `num` 1 asks for a single unit. The owner then takes `oid` from entry 0 of
        // `message/msg`, so this relies on that first message being the order this want just made.
        call(buyerCookie, module + "/want", "id", String.valueOf(post), "num", "1");
        String oid = new JSONArray(call(ownerCookie, "message/msg")).getJSONObject(0).getString("oid");
        // `choose` 1 is the owner's acceptance. `parseInt` throws if `oid` is not a plain integer.
        call(ownerCookie, module + "/get_order", "id", oid, "choose", "1");
        return Integer.parseInt(oid);
    }

    /**
     * `setup()` runs create, start and resume, so the screen has already started loading when this
     * returns. Category values used by the tests are 1 for posts, 2 for trades, 3 for teams and 4
     * for collections.
     */
    static Activity functions(String title, int category) {
        return Robolectric.buildActivity(FunctionManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FunctionManagerActivity.class).putExtra("function", new Function(title, 0, category))).setup().get();
    }

    /** The list of the pager's page (the pager shown on that page), laid out so its rows are bound. */
    static RecyclerView page(Activity activity, int pagerId, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        pager.setCurrentItem(index, false);
        // Idling the main looper lets the pager commit its fragment transaction and lay out the
        // page; without it the fragment below may have no view yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This relies on `getItem` returning the fragment the pager attached. A new, unattached
        // fragment would give a null view here.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (RecyclerView) f.getView().findViewById(R.id.rv_msg);
    }

    static void confirmDialog() {
        // This throws a null-pointer error if no dialog was shown, so call it right after the
        // click that opens the confirm dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    @Test
    public void myPostsTeamsAndCollections() throws Exception {
        appSignIn("13811110001", "Ann");
        // `appSignIn` leaves Ann's session in `lastCookie`, so it must be read before any other
        // sign-in replaces it.
        String ann = lastCookie;
        String bob = signUp("15811110002", "Bob");
        publish(ann, "fair", "old bike");
        int team = publish(ann, "team", "hiking group");
        // Bob joins Ann's team, so the team later counts 2 people: Ann and Bob.
        deal(ann, bob, "team", team);
        int kept = publish(bob, "demand", "need tutor");
        int gone = publish(bob, "share", "lend camera");
        call(ann, "demand/collect", "id", String.valueOf(kept));
        call(ann, "share/collect", "id", String.valueOf(gone));
        // Bob deletes the share that Ann collected, so it should move to the expired page of her
        // collections.
        call(bob, "share/delete_service", "id", String.valueOf(gone));

        // 我的发布: the fair post is deleted from its row
        final RecyclerView posts = page(functions("我的发布", 1), R.id.vp_msg, 0);
        // Ann has two posts: the fair post and the team post. Row 1 holds the fair post, so the
        // later team post is at row 0.
        waitFor(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("old bike", text(posts, 1, R.id.tv_describe));
        row(posts, 1).findViewById(R.id.tv_delete_2).performClick();
        confirmDialog();
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Checking the server shows that the row was removed by a real delete, not only dropped
        // from the adapter.
        assertFalse(call(ann, "user/my_publish").contains("old bike"));

        // 我的拼团: the team with Bob in it is deleted
        final RecyclerView teams = page(functions("我的拼团", 3), R.id.vp_msg, 0);
        waitFor(() -> teams.getAdapter().getItemCount() == 1);
        assertEquals("已有2人参团", text(teams, 0, R.id.tv_team_num));
        row(teams, 0).findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        waitFor(() -> teams.getAdapter().getItemCount() == 0);
        // `fail` 0 lists Ann's teams that have not failed, and none remain after the delete.
        assertEquals("[]", call(ann, "user/my_team", "fail", "0"));

        // 我的收藏: the live post under 未失效, the deleted one under 已失效
        Activity collects = functions("我的收藏", 4);
        final RecyclerView valid = page(collects, R.id.vp_msg, 0);
        waitFor(() -> valid.getAdapter().getItemCount() == 1);
        assertEquals("need tutor", text(valid, 0, R.id.tv_describe));
        // Page 1 of the same pager lists collections whose post no longer exists.
        final RecyclerView invalid = page(collects, R.id.vp_msg, 1);
        waitFor(() -> invalid.getAdapter().getItemCount() == 1);
        assertEquals("lend camera", text(invalid, 0, R.id.tv_describe));
    }

    @Test
    public void evaluateTradeNotifiesTheOtherSide() throws Exception {
        appSignIn("13811110011", "Ann");
        String ann = lastCookie;
        String bob = signUp("15811110012", "Bob");
        // Bob owns the post and Ann buys it, so Ann is the one who evaluates it and Bob is the one
        // notified.
        int order = deal(bob, ann, "fair", publish(bob, "fair", "desk lamp"));
        call(ann, "fair/finish_order", "id", String.valueOf(order));

        Activity trades = functions("我的交易", 2);
        // Page 1 of the trades pager lists finished orders that are waiting for a comment.
        final RecyclerView waiting = page(trades, R.id.vp_msg, 1);
        waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        assertEquals("评价", text(waiting, 0, R.id.tv_team_num));
        row(waiting, 0).findViewById(R.id.tv_team_num).performClick();
        // The started intent is captured instead of launched, so the judge screen is built from
        // the exact intent the row produced.
        Intent judgeIntent = shadowOf(trades).getNextStartedActivity();

        final Activity judge = Robolectric.buildActivity(TradeJudgeActivity.class, judgeIntent).setup().get();
        assertEquals("desk lamp", ((TextView) judge.findViewById(R.id.tv_describe)).getText().toString());
        ((RatingBar) judge.findViewById(R.id.rb_sincerity)).setRating(5);
        ((RatingBar) judge.findViewById(R.id.rb_character)).setRating(4);
        ((RatingBar) judge.findViewById(R.id.rb_happiness)).setRating(3);
        ((EditText) judge.findViewById(R.id.et_judge)).setText("fair deal");
        judge.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> judge.isFinishing());
        // The judge's result is passed back by hand, because Robolectric does not deliver it
        // between separately built activities. This result is what changes the row's button
        // without a reload.
        shadowOf(trades).receiveResult(judgeIntent, shadowOf(judge).getResultCode(), shadowOf(judge).getResultIntent());
        assertEquals("删除订单", text(waiting, 0, R.id.tv_team_num));

        JSONObject notice = new JSONArray(call(bob, "message/notice")).getJSONObject(0);
        // Entry 0 of Bob's notices is expected to be this evaluation, with the three ratings and
        // the comment sent exactly as set above.
        assertEquals("4", notice.getString("push_type"));
        JSONObject evaluate = notice.getJSONObject("evaluate");
        assertEquals("fair deal", evaluate.getString("comment"));
        assertEquals(5, evaluate.getInt("sincerity"));
        assertEquals(4, evaluate.getInt("character"));
        assertEquals(3, evaluate.getInt("happiness"));
    }

    @Test
    public void endTeamFromMembers() throws Exception {
        appSignIn("13811110021", "Ann");
        String ann = lastCookie;
        String bob = signUp("15811110022", "Bob");
        int team = publish(ann, "team", "board games");
        // After Bob joins, the member list should hold 2 members.
        deal(ann, bob, "team", team);

        final Activity members = Robolectric.buildActivity(MemberListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MemberListActivity.class).putExtra("id", team)
                .putExtra("isEnd", false)).setup().get();
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.rv_member_list);
        final View over = members.findViewById(R.id.btn_over);
        // The button shows up only once the data has loaded, so the test waits for both the rows
        // and the button together.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && over.getVisibility() == View.VISIBLE);
        assertTrue(over.isEnabled());
        over.performClick();
        waitFor(() -> members.isFinishing());
        assertEquals("已结束", ShadowToast.getTextOfLatestToast());
        // Bob's view of the team confirms that ending it was stored on the server.
        assertTrue(call(bob, "team/detail", "id", String.valueOf(team)).contains("\"isEnd\":true"));
    }

    /** FragFunctionList picks the action by state: "1" finishes, "2" opens the judge, "3" deletes. */
    @Test
    public void tradeButtonFollowsState() throws Exception {
        appSignIn("13811110031", "Ann");
        String ann = lastCookie;
        String bob = signUp("15811110032", "Bob");
        // "done item" is bought, finished and evaluated through the server alone, so its row
        // starts in the delete state.
        int done = deal(bob, ann, "fair", publish(bob, "fair", "done item"));
        call(ann, "fair/finish_order", "id", String.valueOf(done));
        call(ann, "fair/evaluate", "id", String.valueOf(done), "sincerity", "5", "character", "5",
                "happiness", "5", "comment", "ok");
        // "new item" is only accepted, not finished, so its row starts in the finish state. It is
        // listed first, at row 0.
        deal(bob, ann, "demand", publish(bob, "demand", "new item"));

        Activity trades = functions("我的交易", 2);
        final RecyclerView list = page(trades, R.id.vp_msg, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("new item", text(list, 0, R.id.tv_describe));
        assertEquals("完成交易", text(list, 0, R.id.tv_team_num));
        row(list, 0).findViewById(R.id.tv_team_num).performClick();
        confirmDialog();
        waitFor(() -> "评价".equals(text(list, 0, R.id.tv_team_num)));
        // `wait_comment` 1 lists orders waiting for a comment, which shows the finish reached the
        // server.
        assertTrue(call(ann, "user/my_trade", "wait_comment", "1").contains("new item"));

        row(list, 0).findViewById(R.id.tv_team_num).performClick();
        Intent judge = shadowOf(trades).getNextStartedActivity();
        assertEquals(TradeJudgeActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals("new item", ((Market) judge.getSerializableExtra("market")).getDescrib());
        // The row's position is passed along with the market, so the result can update that row
        // later.
        assertEquals(0, judge.getIntExtra("position", -1));

        assertEquals("删除订单", text(list, 1, R.id.tv_team_num));
        row(list, 1).findViewById(R.id.tv_team_num).performClick();
        confirmDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // `wait_comment` 0 lists orders that are no longer waiting for a comment. The evaluated
        // order must be gone from it after the delete.
        assertFalse(call(ann, "user/my_trade", "wait_comment", "0").contains("done item"));
    }

    /** TradeJudge sends nothing without a comment, and closes at once without a market. */
    @Test
    public void judgeNeedsCommentAndMarket() throws Exception {
        appSignIn("13811110041", "Ann");
        String ann = lastCookie;
        String bob = signUp("15811110042", "Bob");
        int order = deal(bob, ann, "share", publish(bob, "share", "lend camera"));
        call(ann, "share/finish_order", "id", String.valueOf(order));
        // The first trade is parsed into a `Market`, the same type the judge screen reads from its
        // `market` extra.
        Market market = GsonUtil.getInstance().json2List(call(ann, "user/my_trade"), Market[].class).get(0);

        Activity judge = Robolectric.buildActivity(TradeJudgeActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), TradeJudgeActivity.class).putExtra("market", market)
                .putExtra("position", 0)).setup().get();
        ((EditText) judge.findViewById(R.id.et_judge)).setText("   ");
        judge.findViewById(R.id.bt_confirm).performClick();
        // The condition never holds, so this waits out the whole limit of 25. That gives any
        // request the click might have sent time to happen before the checks below prove it did
        // not.
        settle(() -> false, 25);
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        assertFalse(judge.isFinishing());
        // The order still waits for a comment, so nothing was sent for a comment of only spaces.
        assertTrue(call(ann, "user/my_trade", "wait_comment", "1").contains("lend camera"));

        // With no extras at all, the judge screen finishes during `setup()`.
        assertTrue(Robolectric.buildActivity(TradeJudgeActivity.class).setup().get().isFinishing());
    }

    /** The members screen closes without a team id; an ended team's button stays disabled. */
    @Test
    public void memberListGuards() throws Exception {
        appSignIn("13811110051", "Ann");
        String ann = lastCookie;
        int team = publish(ann, "team", "chess club");
        // With no `id` extra, the screen shows an error toast and finishes during setup.
        Activity noId = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());

        Activity ended = Robolectric.buildActivity(MemberListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MemberListActivity.class).putExtra("id", team)
                .putExtra("isEnd", true)).setup().get();
        final View over = ended.findViewById(R.id.btn_over);
        waitFor(() -> over.getVisibility() == View.VISIBLE);
        // A team passed as already ended still shows the end button, but the button is disabled.
        assertFalse(over.isEnabled());
    }
}
