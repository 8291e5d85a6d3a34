/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the view shown below the content while it is pulled up and while loading more. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's footer also gets the setup, move and release calls a header gets; this one gets
 * only these.
 */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Loading ended; returns the milliseconds to wait before springing back. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** With true the footer says there is nothing more to load. */
    void setNoMoreData(boolean noMoreData);
}
