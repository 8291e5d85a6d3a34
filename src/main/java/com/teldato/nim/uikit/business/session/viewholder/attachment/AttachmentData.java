package com.teldato.nim.uikit.business.session.viewholder.attachment;

import java.io.Serializable;

/**
 * The content of a custom card, sent as JSON: its type (CustomAttachmentType), an id, a flag, the
 * title, text, description, an extra value (cover image, account...) and a file path or link.
 */
public class AttachmentData implements Serializable {
    private int type;
    private int id;
    private int flag;
    private String title;
    private String content;
    private String desc;
    private String ext;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
