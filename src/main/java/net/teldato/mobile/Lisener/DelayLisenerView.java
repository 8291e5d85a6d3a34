/*
 * Throttles a callback so it runs at most once per 2000 ms, measured from its last run.
 */
package net.teldato.mobile.Lisener;

/**
 * 点击延时
 */
public class DelayLisenerView {

    /**
     * Starts at 0, so the first call always passes the check.
     */
    private long currentTimesMills;

    public void setDelayLisener(DelayLisener delayLisener) {
        long oldTimesMills = System.currentTimeMillis() - this.currentTimesMills;
        if (oldTimesMills > 2000) {
            if (delayLisener != null) delayLisener.onDelayLisener();
            currentTimesMills = System.currentTimeMillis();
        }
    }

    interface DelayLisener {
        void onDelayLisener();
    }

}
