/*
 * A province or region filter option with ids, names and a selection flag.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:地区信息
 */

public class RegionInfo implements Serializable {
    public String name;
    public String proid;
    public String province;
    public String province_id;
    public boolean isSelelcted;
}
