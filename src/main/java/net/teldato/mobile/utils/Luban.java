package net.teldato.mobile.utils;

import android.content.Context;

/**
 * Image compression before upload, done by the Luban library.
 */
public class Luban {

    /**
     * Returns the library's own builder, so every compression option is set on it.
     */
    public static top.zibin.luban.Luban.Builder with(Context context) {
        return top.zibin.luban.Luban.with(context);
    }
}
