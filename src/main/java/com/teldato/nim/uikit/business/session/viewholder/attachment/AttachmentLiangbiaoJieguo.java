/*
 * Attachment whose type stays LIANGBIAO_JIEGUO (11), even after setData replaces its data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 【学生】  量表结果
 * <p/>
 */
public class AttachmentLiangbiaoJieguo extends CustomAttachment {

    public AttachmentLiangbiaoJieguo() {
        super(CustomAttachmentType.LIANGBIAO_JIEGUO);
    }
}
