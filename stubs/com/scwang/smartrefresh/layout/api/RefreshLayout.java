/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * what refresh and load-more listeners and headers get of the layout. */
package com.scwang.smartrefresh.layout.api;

/**
 * The library's RefreshLayout also declares the setters, autoRefresh and load-more calls; this one
 * has only these two.
 */
public interface RefreshLayout {

    void finishRefresh();

    void setNoMoreData(boolean noMoreData);
}
