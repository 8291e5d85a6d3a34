package net.teldato.mobile.events;

/**
 * New search words for the video lists.
 */
public class UpdateVideoSearch {

    /**
     * Kept as given: no trimming or null check happens here.
     */
    private String keys;

    public UpdateVideoSearch(String keys) {
        this.keys = keys;
    }

    public String getKeys() {
        return keys;
    }
}
