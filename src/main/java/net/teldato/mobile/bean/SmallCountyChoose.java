/*
 * A title with its list of SmallCountyChooseContent entries.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 小县小选，最外层的list
 */
public class SmallCountyChoose implements Serializable {
    public String title;
    public List<SmallCountyChooseContent> content;
}
