/*
 * Int codes for the attachment type field. CustomAttachParser maps each listed code to an
 * attachment class, and any other value to DefaultCustomAttachment.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 对应于消息，收到的是Attach
 * <p>
 */
public interface CustomAttachmentType {

    /******************** 类型 ********************************/
    int DEFAULT = 0;

    int LIANGBIAO = 1;

    int WENDA = 2;

    int DANGAN_SHENQING = 3;

    int XIEZHU_SHENQING = 4;
    int PINGJIA = 5;

    int LIANGBIAO_JIEGUO = 11;

    int XIEZHU_JILU = 44;
    int STUDENT_DANGAN = 33;
}
