/*
 * Singleton registry of activities. Screens register through addActivity, and the finish methods
 * drop entries and finish them: one, all, or all but one class.
 */
package com.synetec.handscanner.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：关闭指定界面、关闭全部界面
 */
public class FinishSelectActivity {
    private static final FinishSelectActivity instance = new FinishSelectActivity();
    private final List<Activity> activities = new ArrayList<>();

    public static FinishSelectActivity getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Destroyed activities are pruned only here, when the next one registers; iterating a copy
        // allows removal during the loop.
        for (Activity a : new ArrayList<>(activities)) {
            if (a.isDestroyed()) {
                activities.remove(a);
            }
        }
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // An activity that is already finishing is not finished again, but it is still dropped
            // from the list.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            finishActivity(a);
        }
    }

    /** 关闭除cls以外的界面 */
    public void finishOthersActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            // Compares exact classes, so a subclass of cls is still finished.
            if (a.getClass() != cls) {
                finishActivity(a);
            }
        }
    }
}
