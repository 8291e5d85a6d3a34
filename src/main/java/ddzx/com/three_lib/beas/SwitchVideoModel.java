package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * One transcoded url of a video with the name of its definition.
 */
public class SwitchVideoModel implements Serializable {
    /**
     * With no constructor or setters, name and url are set only by reflection-based parsing.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
