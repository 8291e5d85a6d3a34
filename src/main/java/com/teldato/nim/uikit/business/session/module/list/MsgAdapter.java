package com.teldato.nim.uikit.business.session.module.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.business.session.module.Container;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, each drawn by the card registered for its kind (MsgViewHolderFactory).
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.ItemHolder> {

    /** Messages further apart than this get a time label. */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    public interface ViewHolderEventListener {
        void onViewHolderLongClick(View view, IMMessage message);

        /** The "!" of a message that could not be sent was tapped. */
        void onFailedBtnClick(IMMessage message);
    }

    private Container container;
    private ViewHolderEventListener eventListener;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> cls = MsgViewHolderFactory.getViewHolderByType(data.get(position));
        int type = holderTypes.indexOf(cls);
        if (type < 0) {
            holderTypes.add(cls);
            type = holderTypes.size() - 1;
        }
        return type;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase presenter = holderTypes.get(viewType)
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new ItemHolder(presenter.createView(parent), presenter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderTypes.get(viewType), e);
        }
    }

    @Override
    protected void convert(ItemHolder holder, IMMessage item, int position) {
        holder.presenter.bind(item, needShowTime(position));
    }

    private boolean needShowTime(int position) {
        return position == 0 || data.get(position).getTime() - data.get(position - 1).getTime() > SHOW_TIME_INTERVAL;
    }

    /** Place of the message (same uuid) in the list, or -1. */
    public int indexOf(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid() != null && data.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase presenter;

        ItemHolder(View itemView, MsgViewHolderBase presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}
