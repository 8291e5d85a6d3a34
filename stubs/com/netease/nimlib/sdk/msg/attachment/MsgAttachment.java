/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the attachment of a message (picture, file, or the app's own custom card). */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as JSON; custom attachments are stored and parsed back from this text. */
    String toJson(boolean send);
}
