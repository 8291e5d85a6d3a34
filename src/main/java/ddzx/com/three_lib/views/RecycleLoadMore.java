package ddzx.com.three_lib.views;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * Load-more row of the library's lists: a spinner while the next page loads, a retry line after a
 * failure and an end line when there is nothing more.
 */
public class RecycleLoadMore extends SimpleLoadMoreView {
}
