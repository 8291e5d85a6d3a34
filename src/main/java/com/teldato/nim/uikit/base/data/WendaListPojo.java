package com.teldato.nim.uikit.base.data;

import java.io.Serializable;

/**
 * A question with its answer from the common or the user's own Q&A list; assessmentIdStr holds the
 * ids of the scales attached to it, comma separated.
 */
public class WendaListPojo implements Serializable {
    /**
     * Serializable without a serialVersionUID, so changing the fields changes the serialized form.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Split on commas for the single ids, e.g. "3,7" gives 3 and 7.
     */
    private String assessmentIdStr;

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

    public String getAssessmentIdStr() {
        return assessmentIdStr;
    }

    public void setAssessmentIdStr(String assessmentIdStr) {
        this.assessmentIdStr = assessmentIdStr;
    }
}
