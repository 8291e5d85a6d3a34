package com.teldato.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What a chat screen offers to the parts of the chat (message list, actions).
 */
public interface ModuleProxy {
    /** Sends the message in this chat; false when the screen does not send (a record being read). */
    boolean sendMessage(IMMessage message);

    /** The input area opened (the keyboard came up). */
    void onInputPanelExpand();

    /** The message list was touched: the keyboard should go away. */
    void shouldCollapseInputPanel();

    /**
     * Whether long presses on message items are allowed; the one-to-one chat always allows them.
     */
    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
