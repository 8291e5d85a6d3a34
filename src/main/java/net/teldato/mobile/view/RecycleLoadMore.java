package net.teldato.mobile.view;

/**
 * Load-more row of the app's lists, the same row the library's lists show.
 */
public class RecycleLoadMore extends ddzx.com.three_lib.views.RecycleLoadMore {
}
