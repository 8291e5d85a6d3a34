/*
 * Score difference summary with a list of ResultWillMajorListItem entries.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ResultWillMajorList implements Serializable {
    public String score_differ;
    public String score_differ_num;

    public List<ResultWillMajorListItem> list;
}
