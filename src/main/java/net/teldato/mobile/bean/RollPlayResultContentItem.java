/*
 * Like RollPlayInfo, but adds rollName and stores percent as an int.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class RollPlayResultContentItem implements Serializable {
    public String rollName;
    public String name;
    public String feel;
    public int percent;
}
