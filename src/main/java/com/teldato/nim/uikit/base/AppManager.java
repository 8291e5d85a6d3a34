package com.teldato.nim.uikit.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first (Sys feeds it from the activity lifecycle), so a screen
 * can be closed by its class from anywhere.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    /**
     * Not synchronized; the lifecycle callbacks that feed it run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest open activity, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        // Works on a copy, so a removal while the loop runs cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: every open instance of cls is finished, but not subclasses.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
