package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities of the app, so they can be closed together (logout, exit).
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Drops the activity from the list and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        // Removed even when already finishing, so the list only holds activities not yet closed
        // here.
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity except those whose class has the given simple name.
     */
    public void finishAllActivity(String keepName) {
        // Iterates over a copy because finishActivity removes from activities. Looping over the
        // live list would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matched by simple name only, so a class of that name in any package is kept.
            if (!activity.getClass().getSimpleName().equals(keepName)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity of the app.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
