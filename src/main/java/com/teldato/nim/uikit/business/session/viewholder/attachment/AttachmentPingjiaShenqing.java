/*
 * Attachment whose type stays PINGJIA (5), even after setData replaces its data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 【DDZX】申请评价
 * <p/>
 */
public class AttachmentPingjiaShenqing extends CustomAttachment {

    public AttachmentPingjiaShenqing() {
        super(CustomAttachmentType.PINGJIA);
    }
}
