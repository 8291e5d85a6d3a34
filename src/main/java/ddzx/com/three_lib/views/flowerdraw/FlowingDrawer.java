/*
 * Slides a FlowingMenuLayout child over the content by moving it sideways in proportion to one
 * openRatio from 0 to 1. openMenu and closeMenu animate or jump the ratio; an edge swipe sets it
 * directly while dragging and settles open or closed on release; a tap beside an open menu closes
 * it. Every ratio change passes through applyRatio, which also reports the slide to the listener,
 * and every state change through setDrawerState.
 */
package ddzx.com.three_lib.views.flowerdraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A drawer holding its content and a FlowingMenuLayout (both from the layout); the menu slides in
 * over the content from the side the menu layout names.
 */
public class FlowingDrawer extends ElasticDrawer {

    /**
     * Milliseconds for a full close-to-open move; shorter moves get a share of it.
     */
    private static final long DURATION = 300;

    private FlowingMenuLayout menuView;
    private ValueAnimator animator;
    /** 0 closed .. 1 open. */
    private float openRatio;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private boolean edgeDown;

    public FlowingDrawer(Context context) {
        this(context, null);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Width of the strip that starts an edge swipe: 24dp, so 48 px at density 2.
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are FlowingMenuLayouts the last wins; with none, menuView stays null
        // and the open, close and touch methods do nothing of their own.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FlowingMenuLayout) {
                menuView = (FlowingMenuLayout) child;
            }
        }
        if (menuView != null) {
            // Raised so the menu is drawn above the content.
            menuView.bringToFront();
            placeMenu();
        }
    }

    /** Puts the menu on its side, hidden or shown as the drawer is. */
    void placeMenu() {
        LayoutParams params = (LayoutParams) menuView.getLayoutParams();
        params.gravity = (isRight() ? Gravity.END : Gravity.START) | Gravity.TOP;
        menuView.setLayoutParams(params);
        menuView.setVisibility(openRatio > 0 ? VISIBLE : INVISIBLE);
        // The menu's width is 0 until layout, so its offset is set in a posted run after layout.
        post(new Runnable() {
            @Override
            public void run() {
                applyRatio(openRatio);
            }
        });
    }

    private boolean isRight() {
        return menuView.getMenuPosition() == FlowingMenuLayout.POSITION_RIGHT;
    }

    private void applyRatio(float ratio) {
        openRatio = ratio;
        int width = menuView.getWidth();
        // With a width of 300 and ratio 0.25, 225 px stay hidden, a left menu moves to -225, and
        // the listener gets offset 75.
        float hidden = (1 - ratio) * width;
        menuView.setTranslationX(isRight() ? hidden : -hidden);
        menuView.setVisibility(ratio > 0 ? VISIBLE : INVISIBLE);
        if (onDrawerStateChangeListener != null) {
            onDrawerStateChangeListener.onDrawerSlide(ratio, (int) (ratio * width));
        }
    }

    private void animateTo(final float target, final int movingState, final int endState) {
        // Cancelling first stops two animators from setting the ratio at once.
        if (animator != null) animator.cancel();
        setDrawerState(movingState);
        animator = ValueAnimator.ofFloat(openRatio, target);
        // From 0.4 to 1 the animation takes 300 × 0.6 = 180 ms; at the target already it takes 0.
        animator.setDuration((long) (DURATION * Math.abs(target - openRatio)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyRatio((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel also calls onAnimationEnd, so without this flag a cancelled move would
                // still report its end state.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) setDrawerState(endState);
            }
        });
        animator.start();
    }

    @Override
    public void openMenu(boolean animate) {
        if (menuView == null) return;
        if (animate) {
            animateTo(1f, STATE_OPENING, STATE_OPEN);
        } else {
            if (animator != null) animator.cancel();
            applyRatio(1f);
            setDrawerState(STATE_OPEN);
        }
    }

    @Override
    public void closeMenu(boolean animate) {
        if (menuView == null) return;
        if (animate) {
            animateTo(0f, STATE_CLOSING, STATE_CLOSED);
        } else {
            if (animator != null) animator.cancel();
            applyRatio(0f);
            setDrawerState(STATE_CLOSED);
        }
    }

    private boolean isOnMenu(MotionEvent ev) {
        float x = ev.getX();
        // Counts the menu's full width from its side, whatever the current ratio.
        return isRight() ? x >= getWidth() - menuView.getWidth() : x <= menuView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuView == null || touchMode == TOUCH_MODE_NONE) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // A drag can start only when closed and the touch lands within edgeSize of the menu's
            // side.
            edgeDown = drawerState == STATE_CLOSED
                    && (isRight() ? downX >= getWidth() - edgeSize : downX <= edgeSize);
            // A touch beside the open menu closes it.
            if (drawerState == STATE_OPEN && !isOnMenu(ev)) {
                // Intercepting sends the rest of the gesture to onTouchEvent, which closes the
                // menu on ACTION_UP.
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeDown) {
            float dx = ev.getX() - downX;
            // The move must head inward beyond the touch slop: leftward for a right menu,
            // rightward for a left one.
            if (isRight() ? dx < -touchSlop : dx > touchSlop) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuView == null || touchMode == TOUCH_MODE_NONE) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (edgeDown) {
            if (action == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(ev.getX() - downX);
                setDrawerState(STATE_DRAGGING_OPEN);
                // With a width of 300, a drag of 120 px gives ratio 0.4; Math.max keeps a zero
                // width from dividing by zero.
                applyRatio(Math.min(1f, dx / Math.max(1, menuView.getWidth())));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                edgeDown = false;
                // Released at 0.4 it opens; at 0.2 it closes.
                if (openRatio > 0.3f) openMenu(true);
                else closeMenu(true);
            }
            return true;
        }
        if (drawerState == STATE_OPEN && action == MotionEvent.ACTION_UP && !isOnMenu(ev)) {
            closeMenu(true);
        }
        // While open, the events are consumed so the gesture's ACTION_UP still arrives here.
        return drawerState == STATE_OPEN || super.onTouchEvent(ev);
    }
}
