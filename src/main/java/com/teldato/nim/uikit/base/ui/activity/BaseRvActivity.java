/*
 * Sets up a screen around one paged list. onCreate wires the toolbar menu, the adapter with an
 * optional tap-to-refresh empty view, and the refresh and load-more listeners, then calls the
 * subclass's initView and may start a refresh. Subclasses answer onDataRefresh and onDataLoadMore
 * by calling onRefresh or onLoadMore, or their count variants, with a URL and a parameter map.
 * Each of these adds page and pagesize and hands the returned list to showPage. showPage replaces
 * or appends the adapter data, records mPage and decides from the list size whether load-more
 * stays open.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * Base for a screen showing one paged list in a SmartRefreshLayout (R.id.refreshLayout) around a
 * RecyclerView (R.id.recyclerView), under a toolbar (R.id.toolbar) that can carry text buttons.
 * The list works like BaseRvFragment's: a refresh loads page 1, load-more the next page.
 */
public abstract class BaseRvActivity extends UI {

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    /**
     * Comes from initAdapter and may be null; then the RecyclerView gets no adapter and every load
     * call returns without requesting anything.
     */
    protected BaseQuickAdapter mAdapter;

    /** Last page loaded successfully, starting at 1. */
    public int mPage = 1;

    protected abstract int getContentViewId();

    protected abstract boolean needEmptyView();

    protected abstract BaseQuickAdapter initAdapter();

    /** A menu resource for the toolbar, or 0 for none. */
    protected abstract int getMenuId();

    protected abstract boolean onMenuSelected(MenuItem item);

    protected abstract int getPageSize();

    protected abstract boolean isAutoRefresh();

    protected abstract void onDataRefresh();

    protected abstract void onDataLoadMore();

    /** Sets up the screen's own views; the adapter already exists. */
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        // A menu id of 0 skips both the inflation and the click listener, so onMenuSelected is
        // never reached.
        if (getMenuId() != 0) {
            getToolBar().inflateMenu(getMenuId());
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onMenuSelected(item);
                }
            });
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initAdapter runs once, before initView, so initView can already use mAdapter.
        mAdapter = initAdapter();
        if (mAdapter != null) {
            if (needEmptyView()) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.base_empty_view, null);
                AppCompatImageView btnEmpty = emptyView.findViewById(R.id.btn_empty);
                btnEmpty.setImageResource(Sys.isRomaCareer() ? R.drawable.nim_messages_list_empty_bg_lm : R.drawable.nim_messages_list_empty_bg);
                // Tapping the empty view starts the same refresh as a pull, and Sys.isFastClick
                // drops taps that come too quickly after the last one.
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Sys.isFastClick()) return;
                        refreshLayout.autoRefresh();
                    }
                });
                mAdapter.setEmptyView(emptyView);
            }
            recyclerView.setAdapter(mAdapter);
        }
        // Clearing the no-more-data flag lets load-more work again after an earlier short page.
        // finishRefresh is called as soon as onDataRefresh returns, so the header stops without
        // waiting for an asynchronous load.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                layout.setNoMoreData(false);
                onDataRefresh();
                layout.finishRefresh();
            }
        });
        // Load-more is only finished by showPage or the error callbacks, unless the subclass
        // finishes it itself, so onDataLoadMore should end in one of the load calls or the footer
        // keeps spinning.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                onDataLoadMore();
            }
        });
        // initView runs after the listeners are set, so a refresh it starts reaches onDataRefresh.
        initView();
        if (isAutoRefresh()) {
            refreshLayout.autoRefresh();
        }
    }

    public void setTopTitle(String title) {
        setTitle(title);
    }

    /** Puts a view (a text button) at the right end of the toolbar. */
    public void addMenu(View view) {
        addToolBarView(view);
    }

    public View getTextMenuItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setText(text);
        // The single-argument setTextSize is in sp. The padding below is 12 dp at the sides and 6
        // dp at the top and bottom.
        item.setTextSize(16);
        int pad = ScreenUtil.dip2px(12);
        item.setPadding(pad, pad / 2, pad, pad / 2);
        item.setOnClickListener(listener);
        return item;
    }

    public <T> void onCountRefresh(Class<T> cls, String url, TreeMap<String, String> map) {
        // A refresh always asks for page 1 and records it only once it arrives.
        loadCountData(cls, url, map, 1, true);
    }

    public <T> void onCountLoadMore(Class<T> cls, String url, TreeMap<String, String> map) {
        // Load-more asks for mPage + 1; after pages 1 and 2 have arrived, mPage is 2 and the
        // request is for page 3.
        loadCountData(cls, url, map, mPage + 1, false);
    }

    public <T> void onRefresh(Class<T> cls, String url, TreeMap<String, String> map) {
        loadData(cls, url, map, 1, true);
    }

    public <T> void onLoadMore(Class<T> cls, String url, TreeMap<String, String> map) {
        loadData(cls, url, map, mPage + 1, false);
    }

    /**
     * Writes page and pagesize into the caller's map, so a map reused for a later call has both
     * keys overwritten. The total and pageSize that the server returns are not used; showPage
     * judges from the list size alone.
     */
    private <T> void loadCountData(Class<T> cls, String url, TreeMap<String, String> map, final int page, final boolean isRefresh) {
        if (mAdapter == null) return;
        map.put("pagesize", "" + getPageSize());
        map.put("page", "" + page);
        Api.getCountList(cls, url, map, new OnApiCountListCallback<T>() {
            @Override
            public void onList(List<T> list, int total, int pageSize) {
                showPage(list, page, isRefresh);
            }

            @Override
            public void onError(int code, String err) {
                // Any error marks the list as having no more data, which blocks load-more until
                // the next refresh clears the flag. A failed refresh keeps the old rows and mPage.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Same as loadCountData, through Api.getList, whose callback gives the list without a total.
     */
    private <T> void loadData(Class<T> cls, String url, TreeMap<String, String> map, final int page, final boolean isRefresh) {
        if (mAdapter == null) return;
        map.put("pagesize", "" + getPageSize());
        map.put("page", "" + page);
        Api.getList(cls, url, map, new OnApiListCallback<T>() {
            @Override
            public void onList(List<T> list) {
                showPage(list, page, isRefresh);
            }

            @Override
            public void onError(int code, String err) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /** A full page (pageSize items, 10 when the size is 0) means more may follow. */
    @SuppressWarnings("unchecked")
    private <T> void showPage(List<T> list, int page, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces all rows with the new list. Load-more appends to them.
            mAdapter.getData().clear();
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Set only after a successful page, so a failed load-more asks for the same page next
        // time.
        mPage = page;
        // With a page size of 20, a list of 20 items keeps load-more open and 7 items ends it; a
        // page size of 0 uses 10 as the threshold.
        if (list.size() >= (getPageSize() == 0 ? 10 : getPageSize())) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
