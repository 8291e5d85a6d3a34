/*
 * Base fragment for a pull-to-refresh, paged list. onCreateView inflates the subclass layout and
 * finds refreshLayout and recyclerView. A two-step initPrepare handshake then delays list setup
 * until both onActivityCreated and the first visible hint have happened. Setup attaches the
 * refresh and load-more listeners, installs the subclass adapter and starts an automatic refresh,
 * which reaches the subclass through onDataRefresh. Subclasses answer the hooks by calling
 * onRefresh/onLoadMore or their Count variants, which add page and pagesize to the query, fetch
 * through Api and replace or append the adapter data; mPage and the no-more-data flag carry state
 * between calls.
 */
package com.teldato.nim.uikit.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.ui.custom.AutoLoadRecyclerView;

import java.util.List;
import java.util.TreeMap;

public abstract class BaseRvFragment extends Fragment {

    /**
     * Set by initRv from the view with id refreshLayout; null if the subclass layout lacks that
     * id.
     */
    public SmartRefreshLayout refreshLayout;

    public AutoLoadRecyclerView recyclerView;

    /**
     * Null until onFirstVisible installs it, and both loaders return without a request while it is
     * null.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Last page loaded successfully. It starts at 1, and load-more requests mPage + 1. It only
     * advances in a success callback, so a failed load-more asks for the same page again.
     */
    public int mPage = 1;

    protected abstract BaseQuickAdapter initAdapter();

    protected abstract View initView(View view);

    protected abstract int getContentViewId();

    /**
     * Sent as-is as the pagesize query value. A value of 0 is replaced by 10 only when judging
     * whether a page was full (see pageSize()).
     */
    protected abstract int getPageSize();

    protected abstract boolean needEmptyView();

    /**
     * Called from the refresh listener. It should start the page-1 load, usually through onRefresh
     * or onCountRefresh.
     */
    protected abstract void onDataRefresh();

    protected abstract void onDataLoadMore();

    private Context context;

    /**
     * False until the first initPrepare call; after that, each call runs onFirstVisible.
     */
    private boolean isPrepared;

    /**
     * 是否第一次执行 onResume
     */
    private boolean isFirstResume = true;

    /**
     * 第一次是否可见
     */
    private boolean isFirstVisible = true;

    /**
     * 是否第一次不可见
     */
    private boolean isFirstInvisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First of the two initPrepare calls. Whichever of this and the first visible hint comes
        // second performs the list setup.
        initPrepare();
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        // Inflated without a parent, so the layout params of the root in XML are not applied.
        View view = inflater.inflate(getContentViewId(), null);
        // Views are looked up before initView, so a subclass can already use recyclerView there.
        view = initRv(view);
        return initView(view);
    }

    private View initRv(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    /**
     * Runs only from onFirstVisible, by which time onCreateView has stored context.
     */
    private void setAdapter() {
        mAdapter = initAdapter();
        if (mAdapter != null) {
            if (needEmptyView()) {
                View emptyView = LayoutInflater.from(context).inflate(R.layout.base_empty_view, null);
                AppCompatImageView btnEmpty = emptyView.findViewById(R.id.btn_empty);
                btnEmpty.setImageResource(Sys.isRomaCareer() ? R.drawable.nim_messages_list_empty_bg_lm : R.drawable.nim_messages_list_empty_bg);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view runs the refresh again, debounced by
                        // Sys.isFastClick.
                        if (Sys.isFastClick()) return;
                        refreshLayout.autoRefresh();
                    }
                });
                mAdapter.setEmptyView(emptyView);
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first display is handled by the initPrepare
        // handshake. Later resumes count as becoming visible again only while the hint is true.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the first true hint takes part in the handshake; later changes go to the visibility
        // hooks.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * The first call only marks the fragment prepared; every later call runs onFirstVisible. If
     * neither setUserVisibleHint(true) nor another call comes after onActivityCreated, the list is
     * never set up.
     */
    public synchronized void initPrepare() {
        if (isPrepared) {
            onFirstVisible();
        } else {
            isPrepared = true;
        }
    }

    private void onFirstVisible() {
        // The layout must contain views with the refreshLayout and recyclerView ids, otherwise
        // setup stops here with an exception.
        if (refreshLayout == null || recyclerView == null) {
            throw new NullPointerException("请引入 R.layout.base_recycler_view");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseRvFragment.this.onDataRefresh();
                // The refresh indicator closes at once, without waiting for the request. Load-more
                // stays disabled until a full page arrives and the loader clears the flag.
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseRvFragment.this.onDataLoadMore();
            }
        });
        // The adapter is installed before autoRefresh so that the page-1 callback finds mAdapter
        // set.
        setAdapter();
        refreshLayout.autoRefresh();
    }

    private void onFirstUserInvisible() {
    }

    private void onUserInvisible() {
    }

    private void onUserVisible() {
    }

    public <T> void onCountRefresh(Class<T> cls, String url, TreeMap<String, String> map) {
        loadCountData(cls, url, map, 1, true);
    }

    public <T> void onCountRefresh(Class<T> cls, String url) {
        TreeMap<String, String> map = new TreeMap<>();
        loadCountData(cls, url, map, 1, true);
    }

    public <T> void onCountLoadMore(Class<T> cls, String url, TreeMap<String, String> map) {
        loadCountData(cls, url, map, mPage + 1, false);
    }

    public <T> void onCountLoadMore(Class<T> cls, String url) {
        TreeMap<String, String> map = new TreeMap<>();
        loadCountData(cls, url, map, mPage + 1, false);
    }

    /**
     * Shared by both Count entry points: page 1 with isRefresh true for a refresh, mPage + 1 for
     * load-more. It writes pagesize and page into the caller's map before the request.
     */
    private <T> void loadCountData(Class<T> cls, String url, TreeMap<String, String> map, final int page, final boolean isRefresh) {
        if (mAdapter == null) return;
        map.put("pagesize", "" + getPageSize());
        map.put("page", "" + page);
        Api.getCountList(cls, url, map, new OnApiCountListCallback<T>() {
            @Override
            public void onList(List<T> list, int currentPage, int totalPage) {
                if (isRefresh) {
                    // A refresh replaces all rows, while load-more appends below the existing
                    // ones.
                    mAdapter.getData().clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // Recorded only on success. For example, with mPage 2 a load-more asks for page 3
                // and sets mPage to 3 when the list arrives.
                mPage = page;
                // A full page means more may follow. With pageSize() at 10, a list of 10
                // re-enables load-more, while a list of 7 marks the end.
                if (list.size() >= pageSize()) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String err) {
                // On failure load-more is switched off. Only a later refresh that returns a full
                // page enables it again.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    public <T> void onRefresh(Class<T> cls, String url, TreeMap<String, String> map) {
        loadData(cls, url, map, 1, true);
    }

    public <T> void onRefresh(Class<T> cls, String url) {
        TreeMap<String, String> map = new TreeMap<>();
        loadData(cls, url, map, 1, true);
    }

    public <T> void onLoadMore(Class<T> cls, String url, TreeMap<String, String> map) {
        loadData(cls, url, map, mPage + 1, false);
    }

    public <T> void onLoadMore(Class<T> cls, String url) {
        TreeMap<String, String> map = new TreeMap<>();
        loadData(cls, url, map, mPage + 1, false);
    }

    /**
     * Same flow as loadCountData, but through Api.getList, whose callback carries only the list.
     */
    private <T> void loadData(Class<T> cls, String url, TreeMap<String, String> map, final int page, final boolean isRefresh) {
        if (mAdapter == null) return;
        map.put("pagesize", "" + getPageSize());
        map.put("page", "" + page);
        Api.getList(cls, url, map, new OnApiListCallback<T>() {
            @Override
            public void onList(List<T> list) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String err) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Page size used for the full-page test, with 0 mapped to 10.
     */
    public int pageSize() {
        return getPageSize() == 0 ? 10 : getPageSize();
    }

}
