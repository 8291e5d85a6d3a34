/*
 * Applies one page of a paged request to a BaseQuickAdapter and then closes the refresh and
 * load-more states. dealReqestData appends the rows and passes an empty result on to
 * dealNoReqestData. dealNoReqestData ends loading and, when the context is an Activity, installs
 * the empty view.
 */
package net.teldato.mobile.ui.main.activities.newcp

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

fun dealReqestData(mContext: Context,
                   adapter: BaseQuickAdapter<*, *>?,
                   recycle: RecyclerView?,
                   list: List<*>?,
                   page: Int = 1,
                   refreshLayout: SmartRefreshLayout?,
                   emptyView: EmptyView = EmptyView(mContext).setFunctionVisibale(View.GONE)
) {
    if (adapter == null || recycle == null) return
    // Page 1 replaces the earlier rows and later pages append to them.
    if (page == 1 && adapter.data?.isNotEmpty() == true) {
        adapter.data?.clear()
    }

    if (list.isNullOrEmpty()) {
        dealNoReqestData(mContext, adapter, recycle, refreshLayout, page, emptyView)
    } else {
        @Suppress("UNCHECKED_CAST")
        adapter.addData(list as MutableCollection<Nothing>)
        // Exactly 15 rows counts as a full page, so more may follow. A shorter page ends loading,
        // with the flag true only while fewer than 5 rows are loaded: page 2 bringing 7 rows after
        // 15 gives 22, so false.
        if (list.size == 15) adapter.loadMoreComplete()
        else {
            adapter.loadMoreComplete()
            adapter.loadMoreEnd(adapter.data.size < 5)
        }
    }
    // The refresh is finished on both paths.
    refreshLayout?.finishRefresh()
}

@JvmOverloads
fun dealNoReqestData(mContext: Context,
                     adapter: BaseQuickAdapter<*, *>?,
                     recycle: RecyclerView?,
                     refreshLayout: SmartRefreshLayout?,
                     page: Int = 1,
                     emptyView: EmptyView = EmptyView(mContext).setFunctionVisibale(View.GONE)
) {
    if (adapter == null && recycle == null) return
    if (page == 1 && adapter?.data?.isNotEmpty() == true) {
        adapter?.data?.clear()
    }
    if (adapter == null) throw NullPointerException()
    if (adapter.data.size > 0) {
        adapter.loadMoreComplete()
        adapter.loadMoreEnd(adapter.data.size < 5)
    } else {
        // Gives the adapter a fresh empty list before the empty view is set.
        adapter.setNewData(ArrayList())
        adapter.loadMoreComplete()
        adapter.loadMoreEnd(adapter.data.size < 5)
        if (mContext is Activity) {
            adapter.emptyView = emptyView
        }

    }
    refreshLayout?.finishRefresh()
}
