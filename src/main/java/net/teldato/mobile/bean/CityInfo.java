package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * A city of the cached city list (Utils.getAllCitys).
 */
public class CityInfo implements Serializable {
    /**
     * The id is text, so compare ids as strings.
     */
    public String id;
    public String name;
}
