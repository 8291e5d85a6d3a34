package com.teldato.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Decides which messages the chat's long-press menu does not offer to forward.
 */
public interface MsgForwardFilter {
    /**
     * True keeps the message out of the forward option. With no filter set, nothing is kept out.
     */
    boolean shouldIgnore(IMMessage message);
}
