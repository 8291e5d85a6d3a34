/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * what the layout hands to its header when the header is set up. */
package com.scwang.smartrefresh.layout.api;

/**
 * The library's kernel also lets a header move the spinner and change states; this one only
 * returns the layout.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
