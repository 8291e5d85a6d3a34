/*
 * Uses the system display metrics rather than any context's.
 */
package com.teldato.nim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * Screen measures of the device.
 */
public class ScreenUtil {

    public static int dip2px(float dip) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
