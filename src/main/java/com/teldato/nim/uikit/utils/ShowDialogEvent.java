package com.teldato.nim.uikit.utils;

/**
 * EventBus event asking for the loading dialog to be shown (with an optional title and text) or
 * hidden.
 */
public class ShowDialogEvent {
    /**
     * False by default, so an event sent without setShow(true) hides the dialog.
     */
    private boolean show;
    /**
     * Null unless set. The same holds for content.
     */
    private String title;
    private String content;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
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
