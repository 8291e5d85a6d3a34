/*
 * A school type filter option: id, display name and selection flag.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:院校类型
 */

public class CollegeType implements Serializable {
    public String type_id;
    public String type_name;
    public boolean isSelelcted;

}
