package com.teldato.nim.uikit.common.util.string;

/**
 * String helpers.
 */
public class StringUtil {

    /** True for null and for a string that is empty or only blanks. */
    public static boolean isEmpty(String s) {
        // trim() drops only chars up to U+0020, so a full-width space still counts as text.
        return s == null || s.trim().isEmpty();
    }
}
