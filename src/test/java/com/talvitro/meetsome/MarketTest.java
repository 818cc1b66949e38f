/*
 * Exercises the market list, detail and publish screens against the server AppTestBase starts for
 * each test. Each test seeds posts as other users with signUp, publish and call, opens a screen
 * with Robolectric, then waits either for the loading dialog to close (loaded) or for a reflected
 * field to fill. The helpers read rows, page numbers, adapter flags and popup views by reflection,
 * and pickFilter drives the filter popup from a cleared state. Many assertions query the server
 * directly afterwards, to show an action reached it. Across these tests the type extra is paired
 * with modules as 1 fair, 2 demand, 3 share and 4 team.
 */
package com.talvitro.meetsome;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.MarketActivity;
import com.talvitro.meetsome.ui.MarketDetailActivity;
import com.talvitro.meetsome.ui.MemberListActivity;
import com.talvitro.meetsome.ui.PersonalHomepageActivity;
import com.talvitro.meetsome.ui.PublishActivity;
import com.talvitro.meetsome.ui.SearchActivity;
import com.talvitro.meetsome.ui.custom.CommonPopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talvitro.meetsome.HomeTest.bindAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four markets: list, detail, publish, and the rules they rest on.
 */
public class MarketTest extends AppTestBase {

    /**
     * Builds the market for the given type through resume, then blocks until its first page has
     * arrived.
     */
    MarketActivity openMarket(int type) throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        loaded();
        return market;
    }

    /** A first page shows the loading dialog until the server answers. */
    static void loaded() throws Exception {
        // getLatestDialog is the most recently shown dialog, here the one the last load opened; it
        // must be called only after a load has shown one, since with none it is null.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Keeps the rows' order, so the assertions on these lists check sorting as well as membership.
     */
    List<Integer> ids(Activity activity) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (Market m : (List<Market>) field(activity, "mMarkets")) {
            ids.add(m.getId());
        }
        return ids;
    }

    /**
     * Reads a CommonPopupWindow field by name and returns its content view; the tests open each
     * popup with a tap first so the field is set.
     */
    View popup(Activity activity, String name) throws Exception {
        return ((CommonPopupWindow) field(activity, name)).mView;
    }

    /**
     * Clearing before picking means each call sets exactly the given radios; with none given,
     * confirm applies no filter at all, and the method returns once the reloaded list has come
     * back.
     */
    void pickFilter(MarketActivity market, int... radios) throws Exception {
        click(market.findViewById(R.id.tv_filter));
        View filter = popup(market, "mFilterPopup");
        click(filter.findViewById(R.id.btn_clear));
        for (int id : radios) {
            click(filter.findViewById(id));
        }
        click(filter.findViewById(R.id.btn_confirm));
        loaded();
    }

    /**
     * marketDetail turning non-null marks the server's answer as handled and the screen filled.
     */
    MarketDetailActivity openDetail(final int type, int id) throws Exception {
        final MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("type", type).putExtra("id", id)).setup().get();
        waitFor(() -> field(detail, "marketDetail") != null);
        return detail;
    }

    @Test
    public void marketListPagesRefreshesSortsFiltersAndOpensSearch() throws Exception {
        appSignIn("13800000201", "小明");
        String seller = signUp("15800000201", "卖家");
        String buyer = signUp("18800000201", "买家");
        // Only posts[2] is published with type 1; the rest keep publish's default type 0.
        int[] posts = new int[12];
        for (int i = 0; i < 12; i++) {
            posts[i] = i == 2 ? publish(seller, "fair", "赠送" + i, "type", "1")
                    : publish(seller, "fair", "出售" + i);
        }
        // A demand post, so the fair list below must leave it out.
        publish(seller, "demand", "别的市场");
        call(buyer, "fair/want", "id", String.valueOf(posts[5]), "num", "1");

        final MarketActivity market = openMarket(1);
        final List<Market> rows = (List<Market>) field(market, "mMarkets");
        assertEquals(10, rows.size());
        // The first page holds ten of twelve, newest first, so the last one published leads.
        assertEquals(posts[11], rows.get(0).getId());
        // the last row bound asks for page 2; its 2 rows end the paging
        RecyclerView rv = (RecyclerView) market.findViewById(R.id.rv_market);
        // The first bind loads page 2; its two rows are fewer than a full page, which ends paging.
        bindAll(rv);
        waitFor(() -> rows.size() == 12);
        bindAll(rv);
        // settle with a condition that never holds just runs 25 rounds of about 20 ms, giving any
        // stray request for a third page time to land.
        settle(() -> false, 25);
        assertEquals(12, rows.size());
        // PAGE stays 2, so no third page was asked for.
        assertEquals(2, field(market, "PAGE"));

        // a row tapped while the refresh runs opens nothing
        View first = row(rv, 1);
        market.onRefresh();
        first.performClick();
        // null means the tap started no activity.
        assertEquals(null, shadowOf(market).getNextStartedActivity());
        waitFor(() -> rows.size() == 10);

        // sort by heat: the wanted post comes first
        click(market.findViewById(R.id.tv_sort));
        ListView sort = (ListView) popup(market, "mSortPopupWindow").findViewById(R.id.lv_sort);
        // Item 1 of the sort list orders by heat, which puts the only wanted post, posts[5],
        // first.
        sort.performItemClick(sort.getAdapter().getView(1, null, sort), 1, 1);
        waitFor(() -> rows.get(0).getId() == posts[5]);

        // filter: free goods only
        pickFilter(market, R.id.rb_type_no_money);
        assertEquals(Arrays.asList(posts[2]), ids(market));

        // Tapping the search box opens SearchActivity with this market's type instead of editing
        // in place.
        click(market.findViewById(R.id.et_search));
        Intent search = shadowOf(market).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("type", 0));
    }

    @Test
    public void sortByDistanceAndEachFilterReachTheServer() throws Exception {
        appSignIn("13800000202", "小明");
        String near = signUp("15800000202", "学长");
        // The later grade overrides the 2015 that signUp set, making this poster earlier than the
        // app user's 2015.
        call(near, "user/complete_info", "grade", "2014");
        String far = signUp("18800000202", "学妹");
        // The far poster differs from the app user in sex, university and grade (2016).
        call(far, "user/complete_info", "sex", "2", "university", "2", "grade", "2016");
        // b sits at the same coordinates appSignIn stores for the app, and a is far away.
        int b = publish(near, "demand", "近处", "latitude", "30.5", "longitude", "114.3");
        // a is published with an empty reward.
        int a = publish(far, "demand", "远处", "latitude", "39.9", "longitude", "116.4", "reward", "");

        MarketActivity market = openMarket(2);
        // Default order is newest first, so a, published last, leads.
        assertEquals(Arrays.asList(a, b), ids(market));
        click(market.findViewById(R.id.tv_sort));
        ListView sort = (ListView) popup(market, "mSortPopupWindow").findViewById(R.id.lv_sort);
        // Item 2 of the sort list orders by distance from the stored position, putting b first.
        sort.performItemClick(sort.getAdapter().getView(2, null, sort), 2, 2);
        loaded();
        assertEquals(Arrays.asList(b, a), ids(market));

        // Only the far poster has sex 2.
        pickFilter(market, R.id.rb_sex_female);
        assertEquals(Arrays.asList(a), ids(market));
        // Only b's poster shares the app user's university 1.
        pickFilter(market, R.id.rb_area_school);
        assertEquals(Arrays.asList(b), ids(market));
        pickFilter(market, R.id.rb_area_city);
        assertEquals(Arrays.asList(b), ids(market));
        // rb_grade_high keeps the 2014 poster and rb_grade_low below keeps the 2016 poster,
        // measured against the app user's 2015.
        pickFilter(market, R.id.rb_grade_high);
        assertEquals(Arrays.asList(b), ids(market));
        pickFilter(market, R.id.rb_grade_low);
        assertEquals(Arrays.asList(a), ids(market));
        // Of the two, only b remains under the money filter; a was published with an empty reward.
        pickFilter(market, R.id.rb_type_use_money);
        assertEquals(Arrays.asList(b), ids(market));
        // cleared filters show everything again, still nearest first
        pickFilter(market);
        assertEquals(Arrays.asList(b, a), ids(market));
    }

    @Test
    public void pagingKeepsLoadingAfterAFullPageAndStopsOnAnEmptyOne() throws Exception {
        appSignIn("13800000203", "小明");
        String seller = signUp("15800000203", "卖家");
        // Exactly ten posts fill one page, so the list cannot know it has them all and asks for
        // page 2.
        for (int i = 0; i < 10; i++) {
            publish(seller, "share", "服务" + i);
        }
        final MarketActivity market = openMarket(3);
        RecyclerView rv = (RecyclerView) market.findViewById(R.id.rv_market);
        bindAll(rv);
        // page 2 is asked for, and its empty answer closes the loading of more
        final Object adapter = rv.getAdapter();
        // Page 2 is requested and its empty answer turns mNextLoadEnable off; equals(2) compares
        // the boxed field with an Integer.
        waitFor(() -> field(market, "PAGE").equals(2) && !(Boolean) field(adapter, "mNextLoadEnable"));
        assertEquals(10, ids(market).size());
        bindAll(rv);
        // Binding again and waiting shows no third page is asked for once loading more is off.
        settle(() -> false, 25);
        assertEquals(2, field(market, "PAGE"));

        // after a refresh, a page 2 that fails ends the loading and gives its number back
        market.onRefresh();
        // The refresh re-enables loading more before the server is stopped.
        waitFor(() -> (Boolean) field(adapter, "mNextLoadEnable"));
        server.stop();
        bindAll(rv);
        // The next page is asked for as soon as the last row binds, before the connection error
        // arrives.
        assertTrue((Boolean) field(adapter, "mLoadingMore"));
        waitFor(() -> !(Boolean) field(adapter, "mLoadingMore"));
        // The failed page's number is handed back, so PAGE reads 1 again.
        assertEquals(1, field(market, "PAGE"));
    }

    @Test
    public void goodsDetailShowsPhotosCollectsAsksSharesAndOrders() throws Exception {
        appSignIn("13800000204", "小明");
        String seller = signUp("15800000204", "卖家");
        // complete_info with no fields answers with the seller's own record, from which the server
        // id is taken.
        int sellerId = new JSONObject(call(seller, "user/complete_info")).getInt("id");
        // Two photo URLs joined by a comma should give two indicator dots.
        int id = publish(seller, "fair", "九成新台灯", "photos",
                server.baseUrl() + "/files/a.jpg," + server.baseUrl() + "/files/b.jpg");

        MarketDetailActivity detail = openDetail(1, id);
        assertEquals("卖家", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("九成新台灯", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.rg_pic_indicator)).getChildCount());

        final TextView collect = (TextView) detail.findViewById(R.id.tv_start);
        click(collect);
        waitFor(() -> collect.getText().toString().contains("已收藏(1)"));
        // The server's collect_num confirms the tap reached it, not only the label.
        assertEquals(1, new JSONObject(call(seller, "fair/detail", "id", String.valueOf(id))).getInt("collect_num"));
        // opened again, the detail knows it is collected; a tap takes it back
        final MarketDetailActivity second = openDetail(1, id);
        final TextView collect2 = (TextView) second.findViewById(R.id.tv_start);
        assertTrue(collect2.getText().toString().contains("已收藏(1)"));
        click(collect2);
        waitFor(() -> collect2.getText().toString().contains("未收藏"));
        assertEquals(0, new JSONObject(call(seller, "fair/detail", "id", String.valueOf(id))).getInt("collect_num"));

        click(detail.findViewById(R.id.tv_ask));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat intent's data URI carries the seller's server id as targetId.
        assertEquals(String.valueOf(sellerId), chat.getData().getQueryParameter("targetId"));
        click(detail.findViewById(R.id.rl_user_info));
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(sellerId, home.getIntExtra("userID", 0));

        // iv_right is a view field read by reflection; the share popup then offers the share
        // option tapped next.
        click(((View) field(detail, "iv_right")));
        click(popup(detail, "mSharePopupWindow").findViewById(R.id.tv_wechat));
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The started intent wraps the real send intent under EXTRA_INTENT, as a chooser does, and
        // its text links to this post's detail.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/service/fair/detail?id=" + id));

        // want 2: the quantity popup, then the confirmation
        click(detail.findViewById(R.id.bt_want));
        View want = popup(detail, "mWantPopupWindow");
        // One tap on add takes the quantity from 1 to 2 before ordering.
        click(want.findViewById(R.id.iv_want_add));
        click(want.findViewById(R.id.bt_want_real));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_dialog_positive));
        waitFor(() -> detail.isFinishing());
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // The seller's messages show the order with its quantity of 2.
        assertTrue(call(seller, "message/msg").contains("想要你的宝贝 2 件"));
    }

    @Test
    public void wantQuantityStaysBetweenOneAndTheStock() throws Exception {
        appSignIn("13800000205", "小明");
        String seller = signUp("15800000205", "卖家");
        // Stock of 3 set by overriding publish's default amount of 5.
        View want = wantPopup(openDetail(1, publish(seller, "fair", "三件", "amount", "3")));
        TextView num = (TextView) want.findViewById(R.id.tv_want_num);
        assertEquals("1", num.getText().toString());
        click(want.findViewById(R.id.iv_want_reduce));
        // Reduce at 1 leaves it at 1, the lower bound.
        assertEquals("1", num.getText().toString());
        for (int i = 0; i < 3; i++) {
            click(want.findViewById(R.id.iv_want_add));
        }
        // Three taps from 1 would reach 4, but the count stops at the stock of 3.
        assertEquals("3", num.getText().toString());

        // no stock: the count stays 0
        want = wantPopup(openDetail(1, publish(seller, "fair", "售罄", "amount", "0")));
        num = (TextView) want.findViewById(R.id.tv_want_num);
        click(want.findViewById(R.id.iv_want_add));
        // With stock 0 the count starts and stays at 0.
        assertEquals("0", num.getText().toString());
        // and there is nothing to order
        Dialog before = ShadowDialog.getLatestDialog();
        click(want.findViewById(R.id.bt_want_real));
        // The latest dialog is unchanged, so no confirmation opened for a zero quantity.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDetailThatFailedToLoadOpensNothing() throws Exception {
        appSignIn("13800000211", "小明");
        // No post with id 999 was published, so the detail load finds nothing to show.
        MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("type", 4).putExtra("id", 999)).setup().get();
        loaded();
        click(detail.findViewById(R.id.rl_user_info));
        click(detail.findViewById(R.id.rl_members));
        // Neither tap starts anything without a loaded detail.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Taps want and returns the quantity popup's content view.
     */
    View wantPopup(MarketDetailActivity detail) throws Exception {
        click(detail.findViewById(R.id.bt_want));
        return popup(detail, "mWantPopupWindow");
    }

    @Test
    public void joiningATeamAndItsMembers() throws Exception {
        appSignIn("13800000206", "小明");
        String owner = signUp("15800000206", "团长");
        int id = publish(owner, "team", "周末打球");

        final MarketDetailActivity detail = openDetail(4, id);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_members).getVisibility());
        // A new team lists one member, its owner.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_members)).getAdapter().getItemCount());
        click(detail.findViewById(R.id.bt_want));
        // For a team, want sends a join request straight away, with no quantity popup, then closes
        // the screen.
        waitFor(() -> detail.isFinishing());
        assertEquals("对方正在清点人数，稍后给您答复", ShadowToast.getTextOfLatestToast());

        JSONArray asks = new JSONArray(call(owner, "message/msg"));
        // The owner accepts the first request, using the oid from its message, with choose 1.
        call(owner, "team/get_order", "id", asks.getJSONObject(0).getString("oid"), "choose", "1");
        MarketDetailActivity again = openDetail(4, id);
        // A fresh detail then lists two members.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_members)).getAdapter().getItemCount());
        click(again.findViewById(R.id.rl_members));
        Intent members = shadowOf(again).getNextStartedActivity();
        assertEquals(MemberListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(id, members.getIntExtra("id", 0));
    }

    @Test
    public void ownPostsAndEndedTeamsCannotBeWanted() throws Exception {
        User me = appSignIn("13800000209", "小明");
        String owner = signUp("15800000209", "团长");
        // Type 3 is a share post published by the app user through the screen, so it is the app
        // user's own post.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        ((TextView) publish.findViewById(R.id.et_desc)).setText("修电脑");
        ((TextView) publish.findViewById(R.id.et_three_reward)).setText("50元");
        click(publish.findViewById(R.id.btn_confirm));
        waitFor(() -> shadowOf(publish).getResultIntent() != null);
        // The created post comes back in the result intent.
        Market mine = (Market) shadowOf(publish).getResultIntent().getSerializableExtra("market");

        MarketDetailActivity own = openDetail(3, mine.getId());
        assertEquals(me.getNickname(), ((TextView) own.findViewById(R.id.tv_name)).getText().toString());
        // On one's own post both want and the user-info row are disabled.
        assertTrue(!own.findViewById(R.id.bt_want).isEnabled() && !own.findViewById(R.id.rl_user_info).isEnabled());
        assertEquals(View.GONE, own.findViewById(R.id.iv_more).getVisibility());
        click(own.findViewById(R.id.tv_ask));
        // Asking oneself starts no chat.
        assertEquals(null, shadowOf(own).getNextStartedActivity());

        int team = publish(owner, "team", "已满");
        call(owner, "team/end", "id", String.valueOf(team));
        // After team/end, want is disabled on that team's detail.
        assertTrue(!openDetail(4, team).findViewById(R.id.bt_want).isEnabled());
    }

    @Test
    public void publishGoodsWithAPictureReturnsToTheList() throws Exception {
        appSignIn("13800000207", "小明");
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // These bytes are written as the only picture on shared storage and compared with what the
        // server serves back later.
        byte[] jpg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(new File(dir, "lamp.jpg"))) {
            out.write(jpg);
        }
        // Storage and camera permissions are granted before the picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MarketActivity market = openMarket(1);
        click(market.findViewById(R.id.iv_publish));
        Intent toPublish = shadowOf(market).getNextStartedActivity();
        final PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();

        // the add cell opens the picker, which offers the picture on shared storage
        android.widget.GridView grid = (android.widget.GridView) publish.findViewById(R.id.cgv_pictures);
        // Position 0 of the picture grid opens the picker activity.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent toPicker = shadowOf(publish).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(
                Class.forName(toPicker.getComponent().getClassName()).asSubclass(Activity.class), toPicker).setup().get();
        ListView images = (ListView) field(picker, "mList");
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        // After the picture is picked, the first child of the list's parent view is tapped to
        // finish the picker.
        click(((android.view.ViewGroup) images.getParent()).getChildAt(0));
        // The picker's result code and data are handed back to the publish screen as a real return
        // would.
        shadowOf(publish).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The grid grows to two cells once the picture is added.
        assertEquals(2, grid.getAdapter().getCount());

        ((TextView) publish.findViewById(R.id.et_desc)).setText("护眼台灯");
        ((TextView) publish.findViewById(R.id.et_good_amount)).setText("2");
        ((TextView) publish.findViewById(R.id.et_unit_price)).setText("30");
        ((TextView) publish.findViewById(R.id.et_trade_good)).setText("书");
        click(publish.findViewById(R.id.btn_confirm));
        waitFor(() -> publish.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the picture went through Qiniu's upload to the server, which serves it back
        Market made = (Market) shadowOf(publish).getResultIntent().getSerializableExtra("market");
        // One picture was uploaded, and its URL is stored with the post.
        assertEquals(1, made.getPhotos().length);
        try (InputStream in = new URL(made.getPhotos()[0]).openStream()) {
            byte[] served = new byte[64];
            // Arrays.copyOf trims the 64-byte buffer to what one read returned, which must be the
            // whole file.
            assertArrayEquals(jpg, Arrays.copyOf(served, in.read(served)));
        }
        String other = signUp("15800000207", "路人");
        // The first fair row another user sees is the new post, with the same photo URL.
        JSONObject row = new JSONArray(call(other, "fair/getData")).getJSONObject(0);
        assertEquals("护眼台灯", row.getString("describ"));
        assertEquals(made.getPhotos()[0], row.getJSONArray("photos").getString(0));

        shadowOf(market).receiveResult(toPublish, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        // Handing the publish result to the market puts the new post at the top of its list.
        assertEquals(made.getId(), (int) ids(market).get(0));
    }

    @Test
    public void publishNamesEachMissingFieldPerType() throws Exception {
        appSignIn("13800000208", "小明");
        PublishActivity goods = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Each row fills one more field (by its R.id name) and names the toast the next tap should
        // show for the next missing field.
        String[][] steps = {
                {null, null, "请输入描述"},
                {"et_desc", "旧书", "请输入数量"},
                {"et_good_amount", "1", "请输入单价"},
                {"et_unit_price", "5", "请输入想交换的物品"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                ((TextView) goods.findViewById(R.id.class.getField(step[0]).getInt(null))).setText(step[1]);
            }
            click(goods.findViewById(R.id.btn_confirm));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // free goods still need the goods; money only needs a price
        click(goods.findViewById(R.id.rb_not_cost_money));
        // Resetting means the assertion reads only the toast from the next tap.
        ShadowToast.reset();
        click(goods.findViewById(R.id.btn_confirm));
        // Switching to free goods still asks for the goods to trade.
        assertEquals("请输入想交换的物品", ShadowToast.getTextOfLatestToast());
        click(goods.findViewById(R.id.rb_not_less_money));
        ((TextView) goods.findViewById(R.id.et_unit_price)).setText("");
        ShadowToast.reset();
        click(goods.findViewById(R.id.btn_confirm));
        // With money chosen and the price emptied, the price is asked for again.
        assertEquals("请输入单价", ShadowToast.getTextOfLatestToast());

        for (int type = 2; type <= 3; type++) {
            PublishActivity p = Robolectric.buildActivity(PublishActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            ((TextView) p.findViewById(R.id.et_desc)).setText("帮忙");
            ShadowToast.reset();
            click(p.findViewById(R.id.btn_confirm));
            // Types 2 and 3 both ask for a reward once the description is set.
            assertEquals("请输入报酬", ShadowToast.getTextOfLatestToast());
        }
        // a team needs no reward
        final PublishActivity team = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        ((TextView) team.findViewById(R.id.et_desc)).setText("一起跑步");
        // A team publishes with only a description and closes the screen.
        click(team.findViewById(R.id.btn_confirm));
        waitFor(() -> team.isFinishing());
        String other = signUp("15800000208", "路人");
        // Another user then reads the team from the server's first row.
        assertEquals("一起跑步", new JSONArray(call(other, "team/getData")).getJSONObject(0).getString("describ"));
    }
}
