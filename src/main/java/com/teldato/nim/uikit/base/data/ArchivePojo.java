package com.teldato.nim.uikit.base.data;

/**
 * One term of a student's growth archive: the title, the school term's name, the grade section and
 * the up/down (first or second half) flag.
 */
public class ArchivePojo {
    /**
     * Field names are the server's keys, so renaming one stops it being read.
     */
    private String title;
    private String school_term_name;
    private int section;
    private int up_down_flag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSchool_term_name() {
        return school_term_name;
    }

    public void setSchool_term_name(String school_term_name) {
        this.school_term_name = school_term_name;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getUp_down_flag() {
        return up_down_flag;
    }

    public void setUp_down_flag(int up_down_flag) {
        this.up_down_flag = up_down_flag;
    }
}
