/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * per-message switches (history, roaming, unread count). The app only passes the type through; nothing is configured. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
}
