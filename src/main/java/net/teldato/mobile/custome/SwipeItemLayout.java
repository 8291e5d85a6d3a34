/*
 * Lays out the first child at the row's full width and places the remaining children past its
 * right edge, so scrolling the row left by up to their total width reveals them.
 * OnSwipeItemTouchListener, added to a RecyclerView, finds the row under each down event and
 * claims horizontal drags from the list. It slides that row with the finger and, on release, snaps
 * it fully open or shut. It remembers the last opened row and closes it when a new touch lands
 * elsewhere.
 */
package net.teldato.mobile.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children are buttons hidden to its
 * right; a left swipe (OnSwipeItemTouchListener on the list) reveals them, a right swipe or a swipe
 * on another row hides them again.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View content = getChildAt(0);
        // The height comes from the content child alone; the buttons are stretched to it in
        // onLayout.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), content == null ? 0 : content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the content child takes the whole row width; the others keep their measured
            // widths and follow it off the right edge.
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + width, b - t);
            x += width;
        }
    }

    /**
     * Width of the buttons, the farthest the row can slide.
     */
    int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // This uses the laid-out widths, so it is 0 before the first layout and the row cannot
            // slide until then.
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    void slideTo(int x) {
        // The offset is clamped between 0 (shut) and the width of the buttons. With buttons 160
        // wide, x = 200 gives 160 and x = -30 gives 0.
        scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // touched is null when the finger is not on a SwipeItemLayout; every later
                    // event of that gesture is then ignored.
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A touch on another row, or on empty space, shuts the row that was left open.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    // Starting from the row's current offset lets a drag on a row that is already
                    // open continue smoothly from where it is.
                    startScroll = touched == null ? 0 : touched.getScrollX();
                    dragging = false;
                    // Returning false on down lets taps still reach the row's own views.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only after the horizontal move passes the touch slop and is
                    // larger than the vertical move, so vertical scrolling stays with the list.
                    // Returning true from then on sends the rest of the gesture to onTouchEvent.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left increases the scroll. Example: startScroll 0, downX
                    // 300 and x 220 give slideTo(80).
                    touched.slideTo((int) (startScroll + downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row opens fully once it is past half the button width and shuts
                    // otherwise. With buttons 160 wide, a scroll of 90 opens the row and a scroll
                    // of 80 shuts it.
                    if (touched.getScrollX() > touched.menuWidth() / 2) {
                        touched.slideTo(touched.menuWidth());
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    break;
            }
        }

        /**
         * Left empty, so a disallow request from a child does not reset the drag state.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
