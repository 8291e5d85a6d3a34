/*
 * Base for the custom attachments. It keeps a fixed int type and an AttachmentData carrying that
 * same type, and serialises only the data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 对应于消息，发送的是自定义消息，收到的是Attach
 * <p>
 */
public abstract class CustomAttachment implements MsgAttachment {

    private int type;

    private AttachmentData data = new AttachmentData();

    CustomAttachment(int type) {
        this.type = type;
        data.setType(type);
    }

    /**
     * A null argument keeps the current data. Otherwise the type of the given data is overwritten,
     * so data parsed with type 11 and stored in an AttachmentXiezhuShenqing becomes type 4.
     */
    public void setData(AttachmentData data) {
        if (data != null) {
            this.data = data;
            this.data.setType(type);
        }
    }

    private String extension = "custom";

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return "custom";
    }

    @Override
    public String toJson(boolean send) {
        // The send flag does not change the output.
        return JSON.toJSONString(data);
    }

    public AttachmentData getData() {
        return data;
    }
}
