/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the kind of a conversation. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team,
    ChatRoom
}
