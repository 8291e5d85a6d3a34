/*
 * Serializable flat record for one term of a school year, with its dates kept as strings. The two
 * int fields read 0 when absent.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class TermReportInfo implements Serializable {

    public String school_year_id;
    public int section;
    public String section_name;
    public String school_term_id;
    public String school_term_name;
    public String tittle;
    public String begin_date;
    public String end_date;
    public int up_down_flag;
    public String img_src;
}
