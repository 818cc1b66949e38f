/*
 * Drives the profile screens of the app under Robolectric against the test server: users are
 * signed up and given posts, follows or collections by direct calls, then the activity is built
 * and its views are polled with waitFor until the asynchronous loads land. Each test reads results
 * back from views, from the intent the activity would start next, or from another server call, so
 * both what is shown and what is stored get checked. The two static helpers turn a tab strip and a
 * row of dots into plain strings for comparison.
 */
package com.talvitro.meetsome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvitro.meetsome.entity.Function;
import com.talvitro.meetsome.ui.MyCareManagerActivity;
import com.talvitro.meetsome.ui.MyCollectionActivity;
import com.talvitro.meetsome.ui.PersonalHomepageActivity;
import com.talvitro.meetsome.ui.custom.MyCollection;
import com.talvitro.meetsome.ui.gallery.GalleryActivity;
import com.talvitro.meetsome.ui.gallery.TouchImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.talvitro.meetsome.TradeTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal homepage, follows and fans, the collection picker and the gallery. */
public class PersonalTest extends AppTestBase {

    /**
     * Returns the label of the tab at index in the ti_msg strip, whose first child holds one
     * TextView per tab; index 1 on the follow screen reads the fan count label.
     */
    static String tab(Activity activity, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ti_msg)).getChildAt(0);
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }

    @Test
    public void homepageShowsInfoListsFollowAndPortrait() throws Exception {
        appSignIn("13822220001", "Ann");
        String bob = signUp("15822220002", "Bob");
        // The portrait is a file URL on the test server, so the gallery check at the end can match
        // this exact string.
        String portrait = server.baseUrl() + "/files/bob.png";
        call(bob, "user/updateInfo", "portrait", portrait, "signatrue", "hello all");
        publish(bob, "fair", "old bike");
        publish(bob, "team", "hiking group");

        // The target user's numeric id goes in the userID extra, the same extra the fan list fills
        // in followsAndFansWithCounts.
        final Activity home = Robolectric.buildActivity(PersonalHomepageActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("userID", idOf(bob)))
                .setup().get();
        final TextView name = (TextView) home.findViewById(R.id.tv_name);
        // The profile loads asynchronously, so the name is polled before the other fields are
        // read.
        waitFor(() -> "Bob".equals(name.getText().toString()));
        assertEquals("hello all", ((TextView) home.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("2015级  计算机", ((TextView) home.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("北京大学", ((TextView) home.findViewById(R.id.tv_school)).getText().toString());
        final TextView follow = (TextView) home.findViewById(R.id.tv_start);
        assertEquals("关注", follow.getText().toString());

        // The fair posts sit on page 0 of vp_publish and the team posts on page 3, matching the
        // tab clicked further down.
        final RecyclerView fair = page(home, R.id.vp_publish, 0);
        waitFor(() -> fair.getAdapter().getItemCount() == 1);
        assertEquals("old bike", text(fair, 0, R.id.tv_describe));
        // a row tapped while a pull to refresh runs opens nothing
        View bike = row(fair, 0);
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp_publish))
                .getAdapter()).getItem(0)).onRefresh();
        bike.performClick();
        // A null next started activity shows that the tap was ignored.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // After the refresh the list is loaded again and must still hold its single row.
        waitFor(() -> fair.getAdapter().getItemCount() == 1);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.ti_title)).getChildAt(0)).getChildAt(3).performClick();
        // Page 3 is reached by clicking the tab at index 3 in the title strip's first child.
        final RecyclerView team = page(home, R.id.vp_publish, 3);
        waitFor(() -> team.getAdapter().getItemCount() == 1);
        assertEquals("hiking group", text(team, 0, R.id.tv_describe));

        follow.performClick();
        // The follow label changes only after the server answers, hence the wait.
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // Checked from the followed user's side: one follow from the signed-in user makes their
        // concern_me count the string "1".
        assertEquals("1", new JSONObject(call(bob, "user/my_concern_num")).getString("concern_me"));

        home.findViewById(R.id.iv_head).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Tapping the head sends a one-element list holding only the portrait URL.
        assertEquals(Arrays.asList(portrait), gallery.getStringArrayListExtra("picUrls"));
    }

    @Test
    public void followsAndFansWithCounts() throws Exception {
        appSignIn("13822220011", "Ann");
        // lastCookie right after appSignIn is the signed-in user's session, used below to act as
        // that user.
        String ann = lastCookie;
        int annId = idOf(ann);
        String bob = signUp("15822220012", "Bob");
        String cat = signUp("15822220013", "Cat");
        String dan = signUp("18822220014", "Dan");
        // Two follows made by the signed-in user and one made toward them give the expected 2
        // follows and 1 fan.
        call(ann, "user/get_concern", "r_uid", String.valueOf(idOf(bob)));
        call(ann, "user/get_concern", "r_uid", String.valueOf(idOf(cat)));
        call(dan, "user/get_concern", "r_uid", String.valueOf(annId));

        final Activity care = Robolectric.buildActivity(MyCareManagerActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MyCareManagerActivity.class)
                .putExtra("function", new Function("我的关注", 0, 5))).setup().get();
        // Each tab label starts with its count, so waiting on both labels proves both counts have
        // loaded.
        waitFor(() -> tab(care, 0).equals("2  关注") && tab(care, 1).equals("1  粉丝"));
        final RecyclerView follows = page(care, R.id.vp_msg, 0);
        waitFor(() -> follows.getAdapter().getItemCount() == 2);
        final RecyclerView fans = page(care, R.id.vp_msg, 1);
        waitFor(() -> fans.getAdapter().getItemCount() == 1);
        assertEquals("Dan", text(fans, 0, R.id.tv_name));
        row(fans, 0).performClick();
        Intent home = shadowOf(care).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default makes the check fail when the extra is missing instead of matching some
        // real id.
        assertEquals(idOf(dan), home.getIntExtra("userID", -1));
    }

    @Test
    public void collectionPickerReturnsTheTappedOne() throws Exception {
        appSignIn("13822220021", "Ann");
        String ann = lastCookie;
        String bob = signUp("15822220022", "Bob");
        // publish returns the new post's id, which both the collect call and the final id check
        // use.
        int post = publish(bob, "demand", "need tutor");
        call(ann, "demand/collect", "id", String.valueOf(post));

        // Built with no extras, the picker still lists the post collected above as its single row.
        final Activity picker = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_msg);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // One tap both sets the result and finishes the picker, with no further confirmation.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MyCollection picked = shadowOf(picker).getResultIntent().getParcelableExtra("myCollection");
        assertEquals(post, picked.getId());
        // A post published under "demand" comes back with type 2.
        assertEquals(2, picked.getType());
        assertEquals("need tutor", picked.getTitle());
    }

    @Test
    public void galleryDotsFollowThePage() throws Exception {
        // Two URLs on the test server plus one local file URI, so both kinds of source are paged.
        ArrayList<String> pics = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            pics.add(server.baseUrl() + "/files/" + name);
        }
        pics.add("file:///sdcard/DCIM/c.png");
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("picUrls", pics)
                .putExtra("currentPage", 1)).setup().get();
        LinearLayout dots = (LinearLayout) gallery.findViewById(R.id.ll_dots);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_photos);
        assertEquals(3, dots.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        // One character per dot: with three pictures and page 1 current the string is "010".
        assertEquals("010", checked(dots));
        // Passing false jumps without a scroll animation, and the dots are already updated when
        // the next line reads them.
        pager.setCurrentItem(2, false);
        assertEquals("001", checked(dots));
        View picture = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.tiv_pic);
        assertTrue(picture instanceof TouchImageView);
        // a local picture is loaded too
        assertTrue(((TouchImageView) picture).getDrawable() != null);
        // The back arrow closes the gallery.
        gallery.findViewById(R.id.iv_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    /**
     * Builds one character per dot from the drawable resource its background was inflated from:
     * "1" for shape_rb_checked, "0" for shape_rb_normal and "?" for anything else, so an
     * unexpected background fails the comparison instead of reading as unchecked.
     */
    private static String checked(LinearLayout dots) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            int res = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
            s.append(res == R.drawable.shape_rb_checked ? "1" : res == R.drawable.shape_rb_normal ? "0" : "?");
        }
        return s.toString();
    }
}
