/*
 * Keeps one process-wide list of activities that callers add and remove themselves, so removeAll
 * can finish every one at once and empty the list.
 */
package com.talvitro.meetsome.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的Activity
 */
public class ActivityStack {

    private static ActivityStack mInstance = new ActivityStack();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return mInstance;
    }

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭全部
     */
    public void removeAll() {
        // Looping over a copy keeps the iteration valid even if remove runs on the list during
        // finish.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
