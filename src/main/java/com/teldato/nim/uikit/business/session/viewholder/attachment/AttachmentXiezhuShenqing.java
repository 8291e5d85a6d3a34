/*
 * Attachment whose type stays XIEZHU_SHENQING (4), even after setData replaces its data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 协助申请 的消息
 * <p/>
 */
public class AttachmentXiezhuShenqing extends CustomAttachment {

    public AttachmentXiezhuShenqing() {
        super(CustomAttachmentType.XIEZHU_SHENQING);
    }
}
