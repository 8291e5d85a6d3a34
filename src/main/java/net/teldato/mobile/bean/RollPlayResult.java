/*
 * Wraps the list of RollPlayResultContentItem entries under content.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class RollPlayResult implements Serializable {
    public List<RollPlayResultContentItem> content;
}
