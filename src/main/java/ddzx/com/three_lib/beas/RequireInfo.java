/*
 * Serializable pair of a requirement id and name, plus a selection flag.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

public class RequireInfo implements Serializable {
    public String require_id;
    public String require_name;
    public boolean isSelected;
}
