/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * a container around one content view (from XML or added in code). Pulling the content down from its
 * top shows the header above it; released past the header's height, the layout refreshes (header kept
 * in view, OnRefreshListener called) until finishRefresh(). Pulling up from the content's end does
 * the same for load-more with the footer, unless there is no more data. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Unlike the library's layout, which also implements NestedScrollingParent, this stub joins no
 * nested scrolling: a drag starts only when its own touch handling sees a vertical move past the
 * touch slop. It also has no auto load-more, whereas the library by default loads more on its own
 * once the content is flung to its end.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;

    private int mHeaderHeight;
    private boolean mHeaderHeightFixed = false;
    private int mFooterHeight;
    private int mInitializedHeaderHeight = -1;
    private float mHeaderMaxDragRate = 2.5f;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 300;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner = 0;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private boolean mDragging = false;
    private boolean mPullingDown;
    private int mDragStartSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs go only to ViewGroup here; the library also reads its srl* XML attributes
        // (such as srlEnableLoadMore or srlHeaderHeight) from them, so those attributes have no
        // effect with this stub.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        ensureHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
    }

    /** A layout given no header or footer gets the default ones. */
    private void ensureHeaderAndFooter() {
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()), 0, 0);
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    private View getContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    /** A width or height of 0 means: as wide as the layout / as high as the header wants. */
    public void setRefreshHeader(RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mInitializedHeaderHeight = -1;
        View view = header.getView();
        if (view.getParent() != this) {
            addView(view, new MarginLayoutParams(width == 0 ? LayoutParams.MATCH_PARENT : width,
                    height == 0 ? LayoutParams.WRAP_CONTENT : height));
        }
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        View view = footer.getView();
        if (view.getParent() != this) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(mNoMoreData);
    }

    // ---------------------------------------------------------------- settings

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Also turns load-more on, unless setEnableLoadMore was called. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            // Passing null here turns load-more off again unless setEnableLoadMore was called; the
            // library's setter can only turn it on, never off.
            mEnableLoadMore = listener != null;
        }
    }

    /**
     * Setters in this stub return nothing, and so do autoRefresh and the finish methods; in the
     * library the setters and finish methods return the layout so calls can be chained, and
     * autoRefresh returns whether it started.
     */
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
    }

    /** With true, the content gets no touches while refreshing or loading. */
    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    /** The header's height in dp (0 hides it). */
    public void setHeaderHeight(float heightDp) {
        mHeaderHeight = DensityUtil.dp2px(heightDp);
        mHeaderHeightFixed = true;
        mInitializedHeaderHeight = -1;
        requestLayout();
    }

    /** How far the header can be pulled, in header heights. */
    public void setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
    }

    /** How far the content moves per pixel the finger moves. */
    public void setDragRate(float rate) {
        mDragRate = rate;
    }

    /** Milliseconds the header and content take to spring to a new place. */
    public void setReboundDuration(int duration) {
        mReboundDuration = duration;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    // ---------------------------------------------------------------- refresh and load-more

    /** Refreshes as if the content had been pulled down and released. */
    public void autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return;
        }
        mDragging = false;
        startRefresh();
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, getMaxDragHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            // Without a listener the refresh ends at once here; the library instead leaves it
            // running and ends it by itself after a few seconds.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    @Override
    public void finishRefresh() {
        // A delay of 0 ends the refresh at once here; the library's no-argument finishRefresh
        // first waits out a short minimum display time when the refresh began only moments before.
        finishRefresh(0, true);
    }

    /** Ends refreshing after delayed ms; the header says whether it succeeded, then springs back. */
    public void finishRefresh(int delayed, final boolean success) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int wait = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                setState(RefreshState.RefreshFinish);
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.RefreshFinish) {
                            setState(RefreshState.None);
                            animateSpinner(0);
                        }
                    }
                }, wait);
            }
        }, delayed);
    }

    /** Ends loading; more may follow. */
    public void finishLoadMore() {
        finishLoad(false);
    }

    /** Ends loading; the footer then says nothing more is left and pulling up loads nothing. */
    public void finishLoadMoreWithNoMoreData() {
        finishLoad(true);
    }

    private void finishLoad(boolean noMoreData) {
        setNoMoreData(noMoreData);
        if (mState != RefreshState.Loading) {
            return;
        }
        int wait = mRefreshFooter != null ? mRefreshFooter.onFinish(this, true) : 0;
        setState(RefreshState.LoadFinish);
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.LoadFinish) {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
            }
        }, wait);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    private void runDelayed(Runnable action, int delayed) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState oldState = mState;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    // ---------------------------------------------------------------- spinner (offset of the content)

    private int getMaxDragHeight() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mReboundDuration <= 0 || mSpinner == target) {
            moveSpinner(target, false);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(mReboundDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    /** Moves content, header and footer by spinner px (down for refresh, up for load-more). */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        // Only the header hears onMoving here; the library also reports pull-up offsets to the
        // footer's onMoving, so footers that animate while dragged stay still with this stub.
        if (mRefreshHeader != null && spinner >= 0) {
            mRefreshHeader.onMoving(dragging, mHeaderHeight > 0 ? spinner / (float) mHeaderHeight : 0,
                    spinner, mHeaderHeight, getMaxDragHeight());
        }
    }

    private void applySpinner() {
        // Header and footer always move with the content here, whatever SpinnerStyle they report;
        // the library also honours styles where the header stays fixed behind the content or is
        // scaled instead of translated.
        View content = getContent();
        if (content != null) {
            content.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(mSpinner);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(mSpinner);
        }
    }

    // ---------------------------------------------------------------- touch

    private boolean isContentDisabled() {
        return mDisableContentWhenRefresh
                && (mState == RefreshState.Refreshing || mState == RefreshState.Loading);
    }

    private boolean isEnableLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    /** A pull down needs the content at its top, a pull up the content at its end. */
    private boolean canStartDrag(float dy) {
        if (mState != RefreshState.None) {
            return false;
        }
        View content = getContent();
        if (dy > 0) {
            return mEnableRefresh && mHeaderHeight > 0 && (content == null || !canScroll(content, -1));
        }
        return isEnableLoadMore() && mFooterHeight > 0 && (content == null || !canScroll(content, 1));
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean tryStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mTouchY;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mTouchX) && canStartDrag(dy)) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            mDragging = true;
            mPullingDown = dy > 0;
            mDragStartSpinner = mSpinner;
            mTouchY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isContentDisabled()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return tryStartDrag(ev);
                }
                return true;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isContentDisabled()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return mEnableRefresh || isEnableLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !tryStartDrag(ev)) {
                    return true;
                }
                onDrag(ev.getY() - mTouchY, ev.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onDragReleased();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float dy, float x) {
        int offset = (int) (mDragStartSpinner + dy * mDragRate);
        if (mPullingDown) {
            int max = getMaxDragHeight();
            int spinner = Math.max(0, Math.min(offset, max));
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(spinner, true);
            if (mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                mRefreshHeader.onHorizontalDrag(x / getWidth(), (int) x, getWidth());
            }
        } else {
            int max = (int) (mFooterHeight * mHeaderMaxDragRate);
            int spinner = Math.min(0, Math.max(offset, -max));
            setState(!mNoMoreData && -spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner, true);
        }
    }

    private void onDragReleased() {
        if (mState == RefreshState.ReleaseToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, getMaxDragHeight());
            }
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            height = content.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int innerWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            LayoutParams params = header.getLayoutParams();
            int heightSpec = mHeaderHeightFixed
                    ? MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY)
                    : params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(getChildMeasureSpec(innerWidthSpec, getPaddingLeft() + getPaddingRight(), params.width), heightSpec);
            if (!mHeaderHeightFixed) {
                mHeaderHeight = header.getMeasuredHeight();
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            LayoutParams params = footer.getLayoutParams();
            int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            footer.measure(getChildMeasureSpec(innerWidthSpec, getPaddingLeft() + getPaddingRight(), params.width), heightSpec);
            mFooterHeight = footer.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            int contentLeft = left + params.leftMargin;
            int contentTop = top + params.topMargin;
            content.layout(contentLeft, contentTop,
                    contentLeft + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            // Above the top edge, out of sight until the spinner moves it down.
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
            if (mInitializedHeaderHeight != mHeaderHeight) {
                mInitializedHeaderHeight = mHeaderHeight;
                mRefreshHeader.onInitialized(this, mHeaderHeight, getMaxDragHeight());
            }
        }
        if (mRefreshFooter != null) {
            // Below the bottom edge, out of sight until the spinner moves it up.
            View footer = mRefreshFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        if (mState == RefreshState.Refreshing && mSpinner != mHeaderHeight && !mDragging
                && (mAnimator == null || !mAnimator.isRunning())) {
            // A refresh started before the header was measured: show the header now.
            moveSpinner(mHeaderHeight, false);
        } else {
            applySpinner();
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
