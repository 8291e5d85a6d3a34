/*
 * One entry with a name and a job, both Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class FamilTreeItem implements Serializable{

    public String job;
    public String name;
}
