/*
 * A college type's id and name with an isSelelcted flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class CollegeType implements Serializable{

    public String type_id;
    public String type_name;
    public boolean isSelelcted;
}
