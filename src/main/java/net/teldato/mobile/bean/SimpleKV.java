/*
 * Generic id and name pair with a selection flag for pick lists.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SimpleKV implements Serializable{
    public String id;
    public String name;
    public boolean isSelected;
}
