/*
 * Attachment used for WENDA and unrecognised types; setData always resets its type to 0.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 默认消息，未知类型时使用
 * <p>
 */
public class DefaultCustomAttachment extends CustomAttachment {

    public DefaultCustomAttachment() {
        super(CustomAttachmentType.DEFAULT);
    }
}
