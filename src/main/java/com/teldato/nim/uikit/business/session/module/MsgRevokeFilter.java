package com.teldato.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Decides which sent messages the chat's long-press menu does not offer to take back.
 */
public interface MsgRevokeFilter {
    /**
     * True keeps the message out of the take-back option. With no filter set, nothing is kept out.
     */
    boolean shouldIgnore(IMMessage message);
}
