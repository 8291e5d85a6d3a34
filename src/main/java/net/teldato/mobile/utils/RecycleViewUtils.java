package net.teldato.mobile.utils;

/**
 * The app's screens use the library's list dividers and empty views under this name.
 */
public class RecycleViewUtils extends ddzx.com.three_lib.utils.RecycleViewUtils {
}
