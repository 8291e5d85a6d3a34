/*
 * Data holder for one scale solution: its id, title and advice text, each read and written only
 * through the plain getter and setter beside it, with no checks.
 */
package com.teldato.nim.uikit.base.data;

/**
 * A scale solution (advice written for an assessment result).
 */
public class EvaluateAnswerPojo {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
