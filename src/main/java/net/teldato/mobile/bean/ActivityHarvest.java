/*
 * An activity harvest record with five String fields: picture, name, feel, improve and
 * certificate.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 活动收获对象
 */

public class ActivityHarvest implements Serializable{

    public String picture;
    public String name;
    public String feel;
    public String improve;
    public String certificate;
}
