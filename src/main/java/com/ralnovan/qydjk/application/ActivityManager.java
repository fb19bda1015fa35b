/*
 * Keeps one shared list of live activities, fed by add and remove calls such as BaseActivity's,
 * and finishes all of them, or all but those of one class, on request.
 */
package com.ralnovan.qydjk.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every activity that is alive, so that they can be finished together.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        finishAllActivityExceptOne(null);
    }

    public void finishAllActivityExceptOne(Class<?> keep) {
        // Loops over a copy, so a removeActivity call made while activities are being finished
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }
}
