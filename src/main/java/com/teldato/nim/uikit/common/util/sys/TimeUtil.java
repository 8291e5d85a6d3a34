package com.teldato.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class TimeUtil {

    /** The time (ms since 1970) in the given SimpleDateFormat pattern, e.g. "yyyy年MM月dd日". */
    public static String getDateTimeString(long milliseconds, String format) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. It uses the default
        // locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
