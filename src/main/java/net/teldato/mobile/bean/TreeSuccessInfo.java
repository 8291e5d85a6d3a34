/*
 * Serializable state holding two visibility flags, an action type, an age and two string lists.
 * The booleans start false and the ints start at 0.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class TreeSuccessInfo implements Serializable {
    public boolean isLeftShow;
    public boolean isRightShow;
    /**
     * actionType : 0
     * thingsLeft : []
     * thingsRight : []
     * age : 0
     */
    public int actionType;
    public List<String> thingsLeft;
    public List<String> thingsRight;
    public int age;

}
