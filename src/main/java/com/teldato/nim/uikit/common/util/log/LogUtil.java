/*
 * Writes warnings through android.util.Log. A null message is logged as the text null.
 */
package com.teldato.nim.uikit.common.util.log;

import android.util.Log;

/**
 * Logging helpers.
 */
public class LogUtil {

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }
}
