/*
 * Current and maximum age, an action type, and the grouped experience lists.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class LifeTreeInfo implements Serializable {
    public int nowage;
    public int maxage;
    public int actionType;
    public LifeExperience experiences;
}
