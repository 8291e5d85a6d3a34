package ddzx.com.three_lib.views.flowerdraw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the side drawer: its states, touch mode and the listener told about both.
 */
public abstract class ElasticDrawer extends FrameLayout {

    /**
     * Drawer states, reported to the listener as (old, new). The values are distinct but not
     * consecutive, so compare them by equality, not as a range.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_DRAGGING_OPEN = 2;
    public static final int STATE_DRAGGING_CLOSE = 4;
    public static final int STATE_OPENING = 6;
    public static final int STATE_OPEN = 8;

    /** No gestures: the menu opens and closes only from code. */
    public static final int TOUCH_MODE_NONE = 0;
    /** A swipe from the menu's edge opens it; a tap beside the open menu closes it. */
    public static final int TOUCH_MODE_BEZEL = 1;

    /**
     * Told of every state change and of each step while the menu moves, whether dragged or
     * animated.
     */
    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);

        /**
         * @param openRatio    how much of the menu shows, from 0 (closed) to 1 (open)
         * @param offsetPixels how far the menu has come in from the edge
         */
        void onDrawerSlide(float openRatio, int offsetPixels);
    }

    protected int drawerState = STATE_CLOSED;
    protected int touchMode = TOUCH_MODE_BEZEL;
    protected OnDrawerStateChangeListener onDrawerStateChangeListener;

    public ElasticDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        onDrawerStateChangeListener = listener;
    }

    /**
     * Read on every touch event, so a new mode applies from the next event on.
     */
    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    /**
     * Calls the listener only on a real change, so setting the same state twice reports once.
     * drawerState is updated first, so a listener reading it already sees the new state.
     */
    protected void setDrawerState(int state) {
        if (state != drawerState) {
            int oldState = drawerState;
            drawerState = state;
            if (onDrawerStateChangeListener != null) {
                onDrawerStateChangeListener.onDrawerStateChange(oldState, state);
            }
        }
    }

    public abstract void openMenu(boolean animate);

    public abstract void closeMenu(boolean animate);
}
