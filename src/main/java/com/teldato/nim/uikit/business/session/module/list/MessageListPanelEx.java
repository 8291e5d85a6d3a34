package com.teldato.nim.uikit.business.session.module.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.Dangan;
import com.teldato.nim.uikit.base.data.Liangbiao;
import com.teldato.nim.uikit.business.session.module.Container;
import com.teldato.nim.uikit.business.session.module.MsgForwardFilter;
import com.teldato.nim.uikit.business.session.module.MsgRevokeFilter;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentData;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentStudentDangan;
import com.teldato.nim.uikit.business.session.viewholder.attachment.CustomAttachment;
import com.teldato.nim.uikit.common.util.sys.ClipboardUtil;
import com.teldato.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat (R.id.recyclerView in the root view). It shows either a fixed list
 * (a consultation record being read) or the conversation of the container's account: the local
 * history, older pages when scrolled to the top, and messages as they are sent, arrive, change
 * or go. A long press offers copy, delete, take back and forward.
 */
public class MessageListPanelEx {

    /**
     * This is the page size. A page shorter than this is taken as the last one, so fetching more
     * stops.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;
    /** Sent messages can be taken back for this long. */
    private static final long REVOKE_TIME_LIMIT = 2 * 60 * 1000;

    /**
     * Not final, because reload swaps in the container of another account.
     */
    private Container container;
    private final RecyclerView messageListView;
    /**
     * The adapter is built on this same list, so every change here must be followed by a notify
     * call.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    /** True when the list is the stored conversation (not a fixed record). */
    private final boolean fromStore;
    /**
     * This runs after each full load of the conversation.
     */
    private Runnable onLoadedListener;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onIncomingMessage(messages);
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // The changed message replaces its item in place, so the status shown follows it, for
            // example from sending to failed.
            int index = adapter.indexOf(message);
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            }
        }
    };

    /** A fixed list of messages; a null list shows none. */
    public MessageListPanelEx(Container container, View rootView, List<IMMessage> history) {
        this(container, rootView, false);
        // A fixed list registers no observers and offers no paging. Because fromStore is false,
        // delete, take back and resend are also off.
        if (history != null) {
            items.addAll(history);
            NimUIKitImpl.getUserInfoProvider().record(history);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /** The stored conversation of the container's account, scrolled to anchor when it is given and loaded. */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor) {
        // Observers are registered only here, which is why onDestroy unregisters them only when
        // fromStore is set.
        this(container, rootView, true);
        adapter.setOnFetchMoreListener(new MsgAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                loadOlder();
            }
        });
        registerObservers(true);
        load(anchor);
    }

    private MessageListPanelEx(Container container, View rootView, boolean fromStore) {
        this.container = container;
        this.fromStore = fromStore;
        messageListView = rootView.findViewById(R.id.recyclerView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);
        // Returning false keeps scrolling working. Only a touch down collapses the keyboard.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MessageListPanelEx.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
    }

    /** Called after each full load of the conversation (the first one and after reload). */
    public void setOnLoadedListener(Runnable listener) {
        onLoadedListener = listener;
    }

    private static MsgService msgService() {
        return NIMClient.getService(MsgService.class);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, register);
        observe.observeMsgStatus(statusObserver, register);
    }

    private void load(final IMMessage anchor) {
        // An empty anchor with time 0 starts the query at the newest message.
        IMMessage from = MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        // Ascending order puts the oldest message first, so index 0 is the anchor loadOlder pages
        // back from.
        msgService().queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new Result<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        items.clear();
                        items.addAll(list);
                        NimUIKitImpl.getUserInfoProvider().record(list);
                        // For example, 20 results mean older ones may remain, while 7 mean the
                        // whole history is here.
                        adapter.setFetchMoreEnable(list.size() >= LOAD_MESSAGE_COUNT);
                        adapter.notifyDataSetChanged();
                        // An anchor not in the first page falls back to the bottom.
                        int index = anchor == null ? -1 : adapter.indexOf(anchor);
                        if (index >= 0) {
                            messageListView.scrollToPosition(index);
                        } else {
                            scrollToBottom();
                        }
                        if (onLoadedListener != null) {
                            onLoadedListener.run();
                        }
                    }
                });
    }

    private void loadOlder() {
        // With nothing shown there is no message to page back from, so fetching ends.
        if (items.isEmpty()) {
            adapter.fetchMoreEnd(new ArrayList<IMMessage>());
            return;
        }
        msgService().queryMessageListEx(items.get(0), QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new Result<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        NimUIKitImpl.getUserInfoProvider().record(list);
                        if (list.size() < LOAD_MESSAGE_COUNT) {
                            adapter.fetchMoreEnd(list);
                        } else {
                            adapter.fetchMoreComplete(list);
                        }
                    }
                });
    }

    /** Shows another conversation in the list. */
    public void reload(Container container) {
        this.container = container;
        adapter.setContainer(container);
        // The list is cleared before loading, so the old conversation never shows under the new
        // container.
        items.clear();
        adapter.notifyDataSetChanged();
        load(null);
    }

    private boolean isMyMessage(IMMessage message) {
        // Both the session type and the id must match. A null account matches nothing.
        return message.getSessionType() == container.sessionType
                && container.account != null && container.account.equals(message.getSessionId());
    }

    private void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            // The observer gets messages of every session. Messages of other chats and ones
            // already listed are skipped.
            if (isMyMessage(m) && adapter.indexOf(m) < 0) {
                items.add(m);
                added = true;
            }
        }
        if (!added) {
            return;
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
        // New messages are on screen, so they count as read.
        msgService().clearUnreadCount(container.account, container.sessionType);
        NimUIKitImpl.notifyUnreadCount();
    }

    /** A message of this chat is being sent: it shows at the end at once. */
    public void onMsgSend(IMMessage message) {
        // A message already listed, such as one sent twice through events, is not added again.
        if (!isMyMessage(message) || adapter.indexOf(message) >= 0) {
            return;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    public void deleteItem(IMMessage message) {
        int index = adapter.indexOf(message);
        if (index < 0) {
            return;
        }
        items.remove(index);
        adapter.notifyItemRemoved(index);
        // This redraws the message that moved into the gap. Nothing is redrawn when the last item
        // was removed.
        if (index < items.size()) {
            adapter.notifyItemChanged(index);
        }
    }

    public void scrollToBottom() {
        // With no items there is no last position to scroll to.
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /** The list opens no screens for a result, so there is nothing to take back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The list holds nothing (such as playing audio) that must stop when the screen is left. */
    public void onBackPressed() {
    }

    public void onDestroy() {
        if (fromStore) {
            registerObservers(false);
        }
    }

    /**
     * The rules are: only in the stored conversation, only own successfully sent messages that are
     * not tips, and only within REVOKE_TIME_LIMIT of 120000 ms by the local clock. For example, a
     * message sent 90 s ago qualifies and one sent 150 s ago does not.
     */
    private boolean canRevoke(IMMessage message) {
        MsgRevokeFilter filter = NimUIKitImpl.getMsgRevokeFilter();
        return fromStore && message.getDirect() == MsgDirectionEnum.Out
                && message.getStatus() == MsgStatusEnum.success
                && System.currentTimeMillis() - message.getTime() < REVOKE_TIME_LIMIT
                && message.getMsgType() != MsgTypeEnum.tip
                && (filter == null || !filter.shouldIgnore(message));
    }

    private boolean canForward(IMMessage message) {
        MsgForwardFilter filter = NimUIKitImpl.getMsgForwardFilter();
        MsgAttachment attachment = message.getAttachment();
        // Forwarding needs the app's listener, and only these two card kinds are offered.
        return IM.onForwardClickListener != null
                && (attachment instanceof AttachmentLiangbiaoJieguo || attachment instanceof AttachmentStudentDangan)
                && (filter == null || !filter.shouldIgnore(message));
    }

    /** Hands an assessment result or an archive card to the app, which lets the user pick a tutor for it. */
    private void forward(IMMessage message) {
        // This is reached only through canForward, so the attachment is one of the two card kinds.
        AttachmentData data = ((CustomAttachment) message.getAttachment()).getData();
        if (message.getAttachment() instanceof AttachmentLiangbiaoJieguo) {
            IM.onForwardClickListener.onLiangbiao(JSON.toJSONString(new Liangbiao(data.getId(), data.getTitle(), data.getExt())));
        } else {
            IM.onForwardClickListener.onDangan(JSON.toJSONString(new Dangan(data.getTitle(), data.getContent(), data.getId(), data.getFlag())));
        }
    }

    private void revoke(final IMMessage message) {
        // The item leaves the list only once the take-back succeeds. An exception is ignored by
        // Result.
        msgService().revokeMessage(message).setCallback(new Result<Void>() {
            @Override
            public void onSuccess(Void param) {
                deleteItem(message);
            }

            @Override
            public void onFailed(int code) {
                Sys.toast("撤回失败");
            }
        });
    }

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public void onViewHolderLongClick(View view, final IMMessage message) {
            final List<String> labels = new ArrayList<>();
            // Labels and actions are added in step, so the index the dialog returns picks the
            // matching action.
            final List<Runnable> actions = new ArrayList<>();
            if (message.getMsgType() == MsgTypeEnum.text) {
                labels.add("复制");
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardUtil.clipboardCopyText(container.activity, message.getContent());
                    }
                });
            }
            if (fromStore) {
                labels.add("删除");
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        msgService().deleteChattingHistory(message);
                        deleteItem(message);
                    }
                });
            }
            if (canRevoke(message)) {
                labels.add("撤回");
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        revoke(message);
                    }
                });
            }
            if (canForward(message)) {
                labels.add("转发");
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        forward(message);
                    }
                });
            }
            // No menu shows when no option applies.
            if (labels.isEmpty()) {
                return;
            }
            new AlertDialog.Builder(container.activity)
                    .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            actions.get(which).run();
                        }
                    })
                    .show();
        }

        @Override
        public void onFailedBtnClick(IMMessage message) {
            // A fixed record does not resend.
            if (!fromStore) {
                return;
            }
            // The message is marked as sending and redrawn before the send, so the failed mark
            // goes away at once.
            message.setStatus(MsgStatusEnum.sending);
            int index = adapter.indexOf(message);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
            // True sends it as a retry of the same message.
            msgService().sendMessage(message, true);
        }
    }

    /** A callback that only cares about success (failures leave the list as it is). */
    private abstract static class Result<T> implements RequestCallback<T> {
        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }
}
