/*
 * Attachment whose type stays DANGAN_SHENQING (3), even after setData replaces its data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 档案申请 的消息
 * <p/>
 */
public class AttachmentDanganShenqing extends CustomAttachment {

    public AttachmentDanganShenqing() {
        super(CustomAttachmentType.DANGAN_SHENQING);
    }
}
