package ddzx.com.three_lib.liseners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming less than a second after the last one it passed on,
 * so a double tap does not start the same action twice.
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
