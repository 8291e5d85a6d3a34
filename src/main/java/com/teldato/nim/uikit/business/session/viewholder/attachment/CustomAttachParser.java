/*
 * Turns an attachment JSON string into a CustomAttachment subclass chosen by the parsed type
 * field, then hands the parsed AttachmentData to it through setData. JSON that fails to parse, or
 * that parses to null, yields null.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 对应于消息，收到的是Attach
 * <p/>
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            // For example, JSON whose type is 4 takes the XIEZHU_SHENQING branch and yields an
            // AttachmentXiezhuShenqing, and type 44 yields an AttachmentXiezhuJilu.
            AttachmentData data = JSON.parseObject(json, AttachmentData.class);
            if (data != null) {
                switch (data.getType()) {
                    case CustomAttachmentType.LIANGBIAO:
                        attachment = new AttachmentLiangbiao();
                        break;
                    // This type is carried by a DefaultCustomAttachment.
                    case CustomAttachmentType.WENDA:
                        attachment = new DefaultCustomAttachment();
                        break;
                    case CustomAttachmentType.DANGAN_SHENQING:
                        attachment = new AttachmentDanganShenqing();
                        break;
                    case CustomAttachmentType.XIEZHU_SHENQING:
                        attachment = new AttachmentXiezhuShenqing();
                        break;
                    case CustomAttachmentType.PINGJIA:
                        attachment = new AttachmentPingjiaShenqing();
                        break;
                    case CustomAttachmentType.LIANGBIAO_JIEGUO:
                        attachment = new AttachmentLiangbiaoJieguo();
                        break;
                    case CustomAttachmentType.STUDENT_DANGAN:
                        attachment = new AttachmentStudentDangan();
                        break;
                    case CustomAttachmentType.XIEZHU_JILU:
                        attachment = new AttachmentXiezhuJilu();
                        break;
                    // Unknown types, including 0, become a DefaultCustomAttachment, stored back
                    // with type 0 because setData overwrites it.
                    default:
                        attachment = new DefaultCustomAttachment();
                        break;
                }

                // Every branch of the switch assigns, so this check passes whenever data was
                // parsed. setData then rewrites the data's type to the subclass's own type.
                if (attachment != null) {
                    attachment.setData(data);
                }
            }
        } catch (Exception e) {
            // Malformed JSON lands here. The exception is only printed, and null is returned
            // because attachment was never assigned.
            e.printStackTrace();
        }

        return attachment;
    }
}
