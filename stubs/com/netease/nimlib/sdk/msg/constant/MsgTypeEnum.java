/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the kind of a message. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has further kinds, such as location, video and notification.
 */
public enum MsgTypeEnum {
    undef,
    text,
    image,
    audio,
    file,
    tip,
    robot,
    custom
}
