/*
 * Name and feel text with a percent kept as a String.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class RollPlayInfo implements Serializable {
    public String name;
    public String feel;
    public String percent;
}
