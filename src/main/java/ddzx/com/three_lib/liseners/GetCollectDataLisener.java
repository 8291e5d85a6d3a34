package ddzx.com.three_lib.liseners;

import ddzx.com.three_lib.beas.ThemeCourseItem;

/**
 * Opens a collected item that the library itself cannot show (asked and common questions).
 */
public interface GetCollectDataLisener {
    /**
     * item is the collected entry the app should open.
     */
    void getCollectData(ThemeCourseItem item);
}
