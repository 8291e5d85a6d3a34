/*
 * Wraps a list of HistoryCourseItem entries under a field named data.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryCourseInfo implements Serializable {
    public List<HistoryCourseItem> data;

}
