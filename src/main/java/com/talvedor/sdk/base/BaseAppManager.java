/*
 * Keeps a singleton list of open SDK screens: BaseActivity adds itself on create and removes
 * itself on destroy, and clear() finishes every screen still listed.
 */
package com.talvedor.sdk.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录SDK打开的界面，clear()时全部关闭
 */
public class BaseAppManager {
    private static BaseAppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // A screen that is already listed is not added again, so each one appears at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有SDK界面
     */
    public synchronized void clear() {
        // Walks a copy and empties the list first, so removeActivity calls from finishing screens
        // do not change the list being walked. Screens already finishing are skipped.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
