package com.teldato.nim.uikit.base.data;

/**
 * A growth archive as sent in the chat: the term's title, the term name, the student's id and the
 * up/down (first or second half) flag of the term.
 */
public class Dangan {
    private String title;
    private String content;
    private int id;
    private int flag;

    /**
     * Empty constructor for filling the card from its JSON.
     */
    public Dangan() {
    }

    /**
     * Order is title, term name, student id, flag. The two ints still compile if swapped.
     */
    public Dangan(String title, String content, int id, int flag) {
        this.title = title;
        this.content = content;
        this.id = id;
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
}
