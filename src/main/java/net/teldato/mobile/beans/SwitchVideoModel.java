package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * One transcoded url of a video; title is the name of its definition as the server gives it, name
 * the one the player shows.
 */
public class SwitchVideoModel implements Serializable {
    private String title;
    private String name;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name can change. The label shown can be renamed while title keeps the server's text.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
}
