/*
 * Module-wide static state (the current context, the debug flags and the server domain), plus
 * helpers for logging, toasts, click throttling, network checks, text parsing and the user's role.
 * init must be called first with the Application: it stores the settings and registers lifecycle
 * callbacks that keep AppManager's activity list and context in step with the screens. Toasts
 * dereference context, so they fail with a NullPointerException before init. The role checks read
 * the user type from IMHelper's config on every call.
 */
package com.teldato.nim.uikit.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide settings and helpers of the IM module. context is the activity in front (so
 * dialogs can be shown on it), or the Application when none is.
 */
public class Sys {

    /**
     * Set to each activity as it is created or resumed. When that activity is destroyed, it falls
     * back to the newest remaining one, then to the Application.
     */
    public static Context context;

    public static boolean DEBUG = false;

    /** The school servers are reached over plain HTTP unless this is switched on. */
    public static boolean NEED_HTTPS = false;

    /** Domain of the school's servers; Api builds "api.", "saas." and "weex." hosts under it. */
    public static String SERVER = "";

    private static boolean seeLog = false;
    private static String tag = "IM";
    /**
     * Time of the last accepted click, shared by every caller of isFastClick. It starts at 0, so
     * the first click always passes.
     */
    private static long lastClickTime;

    /** Clicks closer together than this are taken as one. */
    private static final long FAST_CLICK_MS = 500;

    public static void init(final Application application, boolean debug, boolean log, String server) {
        context = application;
        DEBUG = debug;
        seeLog = log;
        SERVER = server;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
                // A new activity becomes context at once, before it resumes.
                context = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                context = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
                // context is moved only when it points at the destroyed activity, so closing a
                // background screen leaves it alone.
                if (context == activity) {
                    Activity top = AppManager.getAppManager().currentActivity();
                    context = top != null ? top : application;
                }
            }
        });
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setDebugTag(String debugTag) {
        tag = debugTag;
    }

    public static void out(String msg) {
        if (seeLog || DEBUG) {
            // Concatenating with "" lets a null msg be logged as the text null.
            Log.d(tag, "" + msg);
        }
    }

    public static void toast(String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime. After a long pause, taps at 0, 300 and 600 ms
        // are accepted, rejected and accepted, because 600 − 0 ≥ 500.
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isStrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static void setEtFilter(EditText et, int maxLength) {
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** A tutor's fields of expertise, given as one comma-separated string, one tag each. */
    public static List<String> filedTags(String field) {
        List<String> tags = new ArrayList<>();
        if (TextUtils.isEmpty(field)) {
            return tags;
        }
        // Splits on the ASCII comma, the full-width comma or the enumeration comma and drops blank
        // pieces, so "心理, 学习，、升学" gives 心理, 学习 and 升学.
        for (String s : field.split("[,，、]")) {
            if (!s.trim().isEmpty()) {
                tags.add(s.trim());
            }
        }
        return tags;
    }

    /** The user id inside an IM account (the account is a prefix followed by the id, e.g. test141780). */
    public static String filterAccount(String account) {
        // Deletes every non-digit, so test141780 gives 141780. Digits inside the prefix would stay
        // too, and null gives an empty string.
        return account == null ? "" : account.replaceAll("\\D", "");
    }

    private static int utype() {
        return IMHelper.getInstance().getConfig().getUtype();
    }

    public static boolean isStudent() {
        return utype() == IM.UType.STUDENT.getType();
    }

    public static boolean isSchoolTeacher() {
        return utype() == IM.UType.SCHOOL_TEACHER.getType();
    }

    public static boolean isPlatformTeacher() {
        return utype() == IM.UType.PLATFORM_TEACHER.getType();
    }

    public static boolean isRomaCareer() {
        return utype() == IM.UType.ROMA_CAREER.getType();
    }
}
