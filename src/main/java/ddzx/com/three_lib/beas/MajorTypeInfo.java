package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * A major category with its majors (the second column of the major pickers).
 */
public class MajorTypeInfo implements Serializable {
    public String majorTypeName;
    public String majorTypeNumber;
    public List<MajorTypeInfoItem> list;
    /**
     * The selection is a plain field, so it travels with the object when it is serialized.
     */
    public boolean isSelected;
}
