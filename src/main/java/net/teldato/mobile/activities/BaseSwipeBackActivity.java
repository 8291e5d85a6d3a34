package net.teldato.mobile.activities;

/**
 * Base of the older screens that close by a swipe from the left edge (BaseActivity already does).
 */
public class BaseSwipeBackActivity extends BaseActivity {
}
