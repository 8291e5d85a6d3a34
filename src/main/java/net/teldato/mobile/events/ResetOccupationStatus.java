/*
 * Serializable event payload naming an occupation by id, name and icon, all set by its
 * constructor.
 */
package net.teldato.mobile.events;

import java.io.Serializable;

public class ResetOccupationStatus implements Serializable {
    public String occpatinId;
    public String occuptionName;
    public String occupationIcon;

    /**
     * The icon is the second argument and the name the third, which is the reverse of the field
     * declaration order.
     */
    public ResetOccupationStatus(String occpatinId, String occupationIcon, String occuptionName) {
        this.occpatinId = occpatinId;
        this.occuptionName = occuptionName;
        this.occupationIcon = occupationIcon;
    }
}
