/*
 * Drives the main screen's Home, Publish and Me tabs and the search screen with Robolectric,
 * against the server that AppTestBase starts for each test. Each test signs the app in, seeds the
 * server as other users through signUp, publish and call, then builds an activity and waits for
 * the app's own lists, read by reflection, to fill from OkHttp answers. bindAll lays a list out so
 * every row binds, which is what makes the adapter ask for the next page. Assertions read views,
 * the list fields, and the intents that taps start.
 */
package com.talvitro.meetsome;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvitro.meetsome.entity.Function;
import com.talvitro.meetsome.entity.HotItem;
import com.talvitro.meetsome.entity.Market;
import com.talvitro.meetsome.ui.FunctionManagerActivity;
import com.talvitro.meetsome.ui.MainActivity;
import com.talvitro.meetsome.ui.MarketActivity;
import com.talvitro.meetsome.ui.MarketDetailActivity;
import com.talvitro.meetsome.ui.SearchActivity;
import com.talvitro.meetsome.ui.SettingActivity;
import com.talvitro.meetsome.ui.custom.CommonPopupWindow;
import com.talvitro.meetsome.ui.fragment.FragHome;
import com.talvitro.meetsome.ui.fragment.FragMe;
import com.talvitro.meetsome.ui.fragment.FragPublish;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.SharedPreferenceUtil;

import io.rong.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main's Home, Publish and Me tabs, and the search screen.
 */
public class HomeTest extends AppTestBase {

    /** Lays the list out tall enough for every row to be bound (which asks for the next page). */
    static void bindAll(RecyclerView rv) {
        // The exact 40000-pixel height, five times what row() uses, leaves room for a whole page
        // plus its footer, so the adapter binds its last position and starts loading more; the
        // 1080 width matches row() so rows measure the same either way.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
    }

    /**
     * Returns the first fragment of the given class that the main activity's support manager
     * holds; a tab that was never added fails with the class's simple name, not a null pointer
     * later.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void mainTabsShowHotListBannerShortcutsPublishAndMe() throws Exception {
        appSignIn("13800000101", "小明");
        String seller = signUp("15800000101", "卖家");
        String buyer = signUp("18800000101", "买家");
        // Ten posts alternate fair (even i) and team (odd i); only the one published at i == 4, a
        // fair post, is wanted below, so it alone has heat.
        int hot = 0;
        for (int i = 0; i < 10; i++) {
            int id = publish(seller, i % 2 == 0 ? "fair" : "team", "物品" + i);
            // hot stays 0 for i = 0 to 3, takes the id at i == 4, then keeps it for the remaining
            // rounds.
            hot = i == 4 ? id : hot;
        }
        // A want of num 1 gives that post a heat of 1, which later shows as one star.
        call(buyer, "fair/want", "id", String.valueOf(hot), "num", "1");

        // setup() runs create, start and resume, so FragHome is attached and has already sent its
        // first hot-list request.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FragHome home = fragment(main, FragHome.class);
        final RecyclerView rv = (RecyclerView) home.getView().findViewById(R.id.rv_home);
        // The waits below poll this reference, so they only see rows the fragment adds to this
        // same list.
        final List<HotItem> items = (List<HotItem>) field(home, "mHotItems");
        waitFor(() -> items.size() == 10);
        // the most wanted post leads the hot list
        assertEquals(hot, items.get(0).getId());
        // the banner's auto-advance thread sleeps with SystemClock.sleep, which does not block
        // under Robolectric; it is stopped as onDestroy stops it
        Field looping = FragHome.class.getDeclaredField("mIsLooping");
        looping.setAccessible(true);
        looping.setBoolean(home, false);

        // two posts with photos: reloading the first page shows them in the banner
        for (int i = 0; i < 2; i++) {
            // Each share post gets one photo URL on the local server's /files path; two such posts
            // should give two banner indicator dots.
            publish(seller, "share", "有图" + i, "photos", server.baseUrl() + "/files/p" + i + ".jpg");
        }
        // Calling onRefresh directly reloads the first page without a pull gesture.
        home.onRefresh();
        final RadioGroup dots = (RadioGroup) home.getView().findViewById(R.id.rg_banner_indicator);
        waitFor(() -> dots.getChildCount() == 2);
        // Position 1, not 0, holds the wanted post's row, as the id in the detail intent below
        // confirms.
        bindAll(rv);
        // the wanted post's heat of 1 shows as one star of five
        assertEquals(1f, ((RatingBar) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_heat)).getRating(), 0.01);
        // a touch the list takes over (cancelled) lets the banner advance again
        View banner = home.getView().findViewById(R.id.vp_banner);
        // obtain takes downTime, eventTime, action, x, y and metaState; a DOWN marks the banner as
        // touched, and the CANCEL must clear that flag again.
        home.onTouch(banner, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        home.onTouch(banner, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse((Boolean) field(home, "mIsTouching"));
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post from i == 4 is a fair post, and the tap sends type 1 with its id.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(hot, detail.getIntExtra("id", 0));

        // the last row bound asks for page 2, which holds the other two posts
        waitFor(() -> items.size() == 12);
        // pull to refresh starts over with the first page and keeps the banner
        final SwipeRefreshLayout srl = (SwipeRefreshLayout) home.getView().findViewById(R.id.srl_home);
        // Setting the spinner on, as a pull would, lets the wait below check that the fragment
        // turns it off when the answer lands.
        srl.setRefreshing(true);
        home.onRefresh();
        // Ten rows again, not twelve: a refresh replaces the list rather than appending page 1 to
        // it.
        waitFor(() -> items.size() == 10 && !srl.isRefreshing());
        // Still two dots, so reloading the banner replaces its indicators instead of adding two
        // more.
        assertEquals(2, dots.getChildCount());

        // The four shortcuts, in this order, should open the market with types 1 to 4.
        int[] shortcuts = {R.id.tv_market, R.id.tv_emergency, R.id.tv_share, R.id.tv_warm};
        for (int i = 0; i < 4; i++) {
            click(home.getView().findViewById(shortcuts[i]));
            Intent market = shadowOf(main).getNextStartedActivity();
            assertEquals(MarketActivity.class.getName(), market.getComponent().getClassName());
            assertEquals(i + 1, market.getIntExtra("type", 0));
        }
        click(home.getView().findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Checking the radio switches tabs; FragPublish is then found by class and must be shown,
        // not hidden.
        click(main.findViewById(R.id.rb_publish));
        FragPublish publish = fragment(main, FragPublish.class);
        assertFalse(publish.isHidden());
        assertEquals("发布", ((TextView) publish.getView().findViewById(R.id.tv)).getText().toString());

        click(main.findViewById(R.id.rb_me));
        FragMe me = fragment(main, FragMe.class);
        assertTrue(home.isHidden() && !me.isHidden());
        assertEquals("小明", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
        // The university value 1 that signUp sends comes back from the server as this school name.
        assertEquals("北京大学", ((TextView) me.getView().findViewById(R.id.tv_school)).getText().toString());
        // a changed user (as the edit screens save it) redraws the header
        User changed = CommonUtil.getInstance().getUserInfo();
        changed.setNickname("大明");
        CommonUtil.getInstance().saveUserInfo(changed);
        EventBus.getDefault().post(changed);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("大明", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
        RecyclerView functions = (RecyclerView) me.getView().findViewById(R.id.rv_me);
        bindAll(functions);
        // Position 0 of the Me list is the function whose title is checked below.
        click(functions.findViewHolderForAdapterPosition(0).itemView);
        Intent function = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionManagerActivity.class.getName(), function.getComponent().getClassName());
        assertEquals("我的发布", ((Function) function.getSerializableExtra("function")).getTitle());
        click(me.getView().findViewById(R.id.iv_right));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a page 2 of the hot list that fails ends the loading and gives its number back
        server.stop();
        bindAll(rv);
        assertTrue((Boolean) field(rv.getAdapter(), "mLoadingMore"));
        waitFor(() -> !(Boolean) field(rv.getAdapter(), "mLoadingMore"));
        // The page went from 1 to 2 when the load started; reading 1 again shows the failed page
        // number was handed back.
        assertEquals(1, field(home, "page"));
    }

    @Test
    public void globalSearchSavesHistoryPagesAndTypeSearchKeepsItsModule() throws Exception {
        appSignIn("13800000102", "小明");
        String seller = signUp("15800000102", "卖家");
        // i from 0 to 5 go to fair and 6 to 10 to demand, so all eleven match the keyword while
        // the desk-lamp post does not.
        for (int i = 0; i < 11; i++) {
            publish(seller, i < 6 ? "fair" : "demand", "二手自行车" + i);
        }
        publish(seller, "fair", "台灯");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("自行车");
        click(search.findViewById(R.id.tv_search));
        final List<Market> found = (List<Market>) field(search, "marketList");
        // The first page holds ten of the eleven matches; binding every row fetches the eleventh.
        waitFor(() -> found.size() == 10);
        bindAll((RecyclerView) search.findViewById(R.id.rv_search));
        waitFor(() -> found.size() == 11);
        // A search with results stores its keyword once in the saved history.
        assertEquals(Arrays.asList("自行车"), SharedPreferenceUtil.getInstance().loadList());

        // a new global search offers the history; picking it searches again
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Advancing the main looper's clock by 400 ms runs anything posted with a delay up to
        // then, before the history popup field is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        CommonPopupWindow history = (CommonPopupWindow) field(again, "mSearchHistoryPopupWindow");
        ListView list = (ListView) history.mView.findViewById(R.id.lv_search_history);
        assertEquals("自行车", list.getAdapter().getItem(0));
        // performItemClick takes the row view, position 0 and id 0, as a tap on the first history
        // entry would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final List<Market> found2 = (List<Market>) field(again, "marketList");
        waitFor(() -> found2.size() == 10);
        assertEquals("自行车", ((TextView) again.findViewById(R.id.et_search)).getText().toString());
        // The clean button empties both the stored history and the popup's list adapter.
        click(history.mView.findViewById(R.id.iv_clean));
        assertTrue(SharedPreferenceUtil.getInstance().loadList().isEmpty());
        assertEquals(0, list.getAdapter().getCount());

        // searching within the demand market finds only demands
        SearchActivity demand = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        ((TextView) demand.findViewById(R.id.et_search)).setText("自行车");
        // The type 2 extra keeps the search within demand posts, of which five match (i from 6 to
        // 10).
        click(demand.findViewById(R.id.tv_search));
        final List<Market> demands = (List<Market>) field(demand, "marketList");
        waitFor(() -> demands.size() == 5);
        for (Market m : demands) {
            assertEquals(2, m.getModuleType());
        }
        RecyclerView rv = (RecyclerView) demand.findViewById(R.id.rv_search);
        bindAll(rv);
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(demand).getNextStartedActivity();
        assertEquals(2, detail.getIntExtra("type", 0));
        // The tapped row opens the detail with its own module type and id.
        assertEquals(demands.get(0).getId(), detail.getIntExtra("id", 0));
    }

    @Test
    public void searchRefusesEmptyKeywordAndTellsWhenNothingFound() throws Exception {
        appSignIn("13800000103", "小明");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // An empty box only toasts; nothing is searched and no history is saved.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferenceUtil.getInstance().loadList().isEmpty());

        ((TextView) search.findViewById(R.id.et_search)).setText("不存在的东西");
        click(search.findViewById(R.id.tv_search));
        // The no-result toast comes from the server's answer, so it is awaited rather than read at
        // once.
        waitFor(() -> "没有搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
