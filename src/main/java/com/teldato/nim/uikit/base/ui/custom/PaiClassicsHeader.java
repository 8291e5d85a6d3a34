/*
 * A pull-to-refresh header for SmartRefreshLayout that plays the pai_pull_down_loading frame
 * animation centred across the display width. The refresh layout drives it: starting a refresh or
 * entering any of the listed states starts the animation, and onFinish stops it and holds the
 * header for 200 ms before it retracts. Drag progress, release, colour and horizontal-drag
 * callbacks do nothing, so the header's look depends only on the refresh state.
 */
package com.teldato.nim.uikit.base.ui.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

/**
 * ================================================
 * 实现自定义 header
 * ================================================
 */
public class PaiClassicsHeader extends LinearLayout implements RefreshHeader {

    private ImageView mProgressView;
    /**
     * Read from the image drawable, so the drawable resource must be an animation-list or the cast
     * in initView fails during construction.
     */
    private AnimationDrawable animation;


    public PaiClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public PaiClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaiClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);


        mProgressView = new ImageView(context);


        mProgressView.setImageDrawable(context.getResources().getDrawable(R.drawable.pai_pull_down_loading));
        animation = (AnimationDrawable) mProgressView.getDrawable();
        // Full display width and 80 dp tall, while the header's minimum height is 40 dp.
        addView(mProgressView, ScreenUtil.getDisplayWidth(), DensityUtil.dp2px(80.0F));

        setMinimumHeight(DensityUtil.dp2px(40.0F));
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Called when the refresh starts, so the animation runs while content loads.
        animation.start();
        //开始Loading动画
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The return value is the delay in milliseconds before the header is pulled back.
        animation.stop();
        //结束Loading动画
        return 200;//延迟200毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Every listed state calls start(), which does nothing if the animation is already
        // playing. Other states are ignored and leave the animation as it was.
        switch (newState) {
            case None:
                //开始下拉时
                animation.start();
                break;
            case PullDownToRefresh:
                //拉出头部
                animation.start();
                break;
            case Refreshing:
                //刷新
                animation.start();
                break;
            case ReleaseToRefresh:
                //松手释放
                animation.start();
                break;
        }
    }


    //<--------------------以下是必须重写的方法---------------------------------------------
    @Override
    @NonNull
    public View getView() {
        return this;
    }//真实的视图就是自己，不能返回null

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down with the content as the user pulls.
        return SpinnerStyle.Translate;
    }//指定为平移，不能null

    //<------------------------以下是可以重写也可以不重写的方法---------------------------------------------
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }


    /**
     * Unused, because the header needs no kernel access or size setup.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Reports that horizontal drag is not handled, which matches the empty onHorizontalDrag.
        return false;
    }


    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }


}
