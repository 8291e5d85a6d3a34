/*
 * Groups LifeTreeItem entries into three separate lists, one for each experience category named by
 * its field.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class LifeExperience implements Serializable {
    public List<LifeTreeItem> beforeHappy;
    public List<LifeTreeItem> beforePain;
    public List<LifeTreeItem> afterThink;
}
