/*
 * One page of followed majors or occupations, with the count and paging fields held as strings.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:专业职业列表
 */

public class FocusInfoList implements Serializable{
    public String count ;//2292
    public String page ;
    public String page_num ;//1
    public String pagesize ;//5

    public List <FocusInfoItem>  list;
}
