/*
 * Holds one app-supplied listener per event in static fields that the library reads when that
 * event happens.
 */
package ddzx.com.three_lib.liseners;

/**
 * Listeners the app registers with the library.
 */
public class ThreeLib {

    /**
     * Each field stays null until its setter runs, so readers must check for null; calling a
     * setter again replaces the earlier listener.
     */
    public static DoFlushVideoProcessLisener doFlushVideoProcessLisener;
    public static SettingBestAnswerLisner settingBestAnswerLisner;
    public static GetCollectDataLisener getCollectDataLisener;

    public static void setDoFlushVideoProcessLisener(DoFlushVideoProcessLisener lisener) {
        doFlushVideoProcessLisener = lisener;
    }

    public static void setSettingBestAnswerLisner(SettingBestAnswerLisner lisner) {
        settingBestAnswerLisner = lisner;
    }

    public static void setgetCollectDataLisener(GetCollectDataLisener lisener) {
        getCollectDataLisener = lisener;
    }
}
