/*
 * One major within a category: name, number and a selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class MajorTypeInfoItem implements Serializable {
    public String major_number_name;
    public String major_number;
    public boolean isSelected;
}
