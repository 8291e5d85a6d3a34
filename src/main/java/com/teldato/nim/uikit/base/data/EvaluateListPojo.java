package com.teldato.nim.uikit.base.data;

/**
 * An assessment scale that can be sent in the chat: its type id, title, description and cover image.
 */
public class EvaluateListPojo {
    /**
     * type_id is the scale's id, and cover the address of its picture.
     */
    private int type_id;
    private String title;
    private String content;
    private String cover;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
