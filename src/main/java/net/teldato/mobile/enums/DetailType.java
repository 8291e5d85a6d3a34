package net.teldato.mobile.enums;

/**
 * Kind of detail asked for (type of the info request): article or video.
 */
public enum DetailType {
    /**
     * Values are strings, passed as they stand as the info request's type.
     */
    DETAIL_TYPE_ARTICL("1"),
    DETAIL_TYPE_VIDEO("2");
    private String type;

    DetailType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
