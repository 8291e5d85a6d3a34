package net.teldato.mobile.beans;

/**
 * A course / video / article entry of the older screens: the library's ThemeCourseItem (so the
 * screens it is passed to can read it as theirs) with the comment target and the came-from-notice
 * mark.
 */
public class ThemeCourseItem extends ddzx.com.three_lib.beas.ThemeCourseItem {
    /**
     * Both default to 0 / false when not set.
     */
    public int commend_target;
    public boolean is_come_from_notice;
}
