/*
 * Major category with its name, number, a list of MajorTypeInfoItem entries and a selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class MajorTypeInfo implements Serializable {
    public String majorTypeName;
    public String majorTypeNumber;
    public List<MajorTypeInfoItem> list;
    public boolean isSelected;
}
