package ddzx.com.three_lib.liseners;

/**
 * Hands back the text filled in for an item, keyed by the item's key.
 */
public interface FillTextLisener {
    /**
     * key tells which item the text belongs to.
     */
    void fill(String key, String text);
}
