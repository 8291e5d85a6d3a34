/*
 * Attachment whose type stays LIANGBIAO (1), even after setData replaces its data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 【LMSY】量表   或   【DDZX】量表
 * <p/>
 */
public class AttachmentLiangbiao extends CustomAttachment {

    public AttachmentLiangbiao() {
        super(CustomAttachmentType.LIANGBIAO);
    }
}
