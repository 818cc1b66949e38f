package com.talvitro.meetsome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talvitro.meetsome.ui.GuideActivity;
import com.talvitro.meetsome.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: Robolectric hosts it, as Android would, from MyApplication and
 * SplashActivity, with the stand-in server running and the server setting pointing at it.
 * Each screen reached is printed; on the Guide the user pages to the end and taps enter.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
            final Activity current = activity;
            settle(() -> shadowOf(current).peekNextStartedActivity() != null, 150);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null && current instanceof GuideActivity) {
                ViewPager pager = (ViewPager) current.findViewById(R.id.vp_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                current.findViewById(R.id.iv_enter).performClick();
                next = shadowOf(current).getNextStartedActivity();
            }
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
