/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the sending state of a message. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Only three states here; the SDK's enum also has draft, read and unread.
 */
public enum MsgStatusEnum {
    sending,
    success,
    fail
}
