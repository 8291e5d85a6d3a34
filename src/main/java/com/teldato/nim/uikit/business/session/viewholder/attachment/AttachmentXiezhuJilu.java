package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 【DDZX】协助记录...
 * <p/>
 */
public class AttachmentXiezhuJilu extends CustomAttachment {

    /**
     * Fixes the type to XIEZHU_JILU (44).
     */
    public AttachmentXiezhuJilu() {
        super(CustomAttachmentType.XIEZHU_JILU);
    }
}
