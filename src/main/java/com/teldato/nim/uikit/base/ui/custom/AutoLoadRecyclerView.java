/*
 * A RecyclerView that asks a listener to load more items when the user scrolls down to the last
 * two rows of a LinearLayoutManager list. It then blocks further requests until the adapter's item
 * count changes. Every constructor chains to the three-argument one, which turns off change
 * animations and attaches one scroll listener. setOnPauseListenerParams attaches another listener,
 * but all listeners share the same loading flag and count, so one scroll event fires loadMore at
 * most once.
 */
package com.teldato.nim.uikit.base.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoLoadRecyclerView extends RecyclerView {
    /**
     * 记录是否正在加载更多
     */
    private boolean isLoadingMore = false;
    /**
     * Adapter item count taken when loadMore fired. A later scroll that sees a different count
     * treats the load as done and clears isLoadingMore.
     */
    private int loadingItemCount;
    private onLoadMoreListener loadMoreListener;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getItemAnimator() != null) {
            // A zero change duration makes item updates appear at once, with no cross-fade.
            getItemAnimator().setChangeDuration(0);
        }
        addOnScrollListener(new AutoLoadScrollListener(true, true));
    }

    public void setOnPauseListenerParams(boolean pauseOnScroll, boolean pauseOnFling) {
        // Adds a listener rather than replacing the one from the constructor. Both listeners share
        // the outer loading flag, so the second one returns early once the first has fired.
        addOnScrollListener(new AutoLoadScrollListener(pauseOnScroll,pauseOnFling));
    }

    public void setLoadMoreListener(onLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface onLoadMoreListener {
        void loadMore();
    }

    private class AutoLoadScrollListener extends OnScrollListener {
        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;

        public AutoLoadScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (AutoLoadRecyclerView.this.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) AutoLoadRecyclerView.this.getLayoutManager();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int totalItemCount = getAdapter().getItemCount();
                // Example: with 20 items, loadMore fires and loadingItemCount becomes 20. Once the
                // adapter holds 30, the next scroll clears the flag. If the load adds nothing, the
                // count stays at 20 and no further request is made.
                if (isLoadingMore && totalItemCount != loadingItemCount) {
                    isLoadingMore = false;
                }
                if (loadMoreListener == null || isLoadingMore) {
                    return;
                }
                // 向下滚动到倒数第二项附近时触发加载更多
                if (lastVisibleItemPosition >= totalItemCount - 2 && dy > 0) {
                    loadMoreListener.loadMore();
                    isLoadingMore = true;
                    loadingItemCount = totalItemCount;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }


    }
}
