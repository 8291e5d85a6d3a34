package com.teldato.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over items drawn by several kinds of views, which asks for older items
 * (fetch) when its first item comes into view, as a chat does when scrolled to the top.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    protected final RecyclerView recyclerView;
    protected final List<T> data;
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnable;
    private boolean fetching;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    /** Binds the item; position is its place in the data. */
    protected abstract void convert(K holder, T item, int position);

    @Override
    public final void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position), position);
        if (position == 0 && fetchMoreEnable && !fetching && fetchMoreListener != null) {
            fetching = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fetchMoreListener.onFetchMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Context getContext() {
        return recyclerView.getContext();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    public void setFetchMoreEnable(boolean enable) {
        fetchMoreEnable = enable;
    }

    /** Puts the fetched older items on top; more may be fetched when the top shows again. */
    public void fetchMoreComplete(List<T> older) {
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
        fetching = false;
    }

    /** Puts the last older items on top; there is nothing more to fetch. */
    public void fetchMoreEnd(List<T> older) {
        fetchMoreEnable = false;
        fetchMoreComplete(older);
    }
}
