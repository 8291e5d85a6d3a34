package ddzx.com.three_lib.utils;

import android.util.Log;

/**
 * Debug logging of the library, on only when ThreeLibUtils.setDebug(true) was called.
 */
public class DebugUtils {

    /**
     * Off unless set; when on, messages go out at warn level.
     */
    public static boolean DEBUG;

    public static void debug(String msg) {
        debug("dyc", msg);
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
}
