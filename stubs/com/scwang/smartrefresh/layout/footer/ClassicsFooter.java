/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the plain footer, a line saying what a release will do or that nothing more is left, built in code.
 * Its texts are static so that an app sets them once for every footer; a null text means the default. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private static final String DEFAULT_PULLING = "上拉加载更多";
    private static final String DEFAULT_RELEASE = "释放立即加载";
    private static final String DEFAULT_LOADING = "正在加载...";
    private static final String DEFAULT_REFRESHING = "正在刷新...";
    private static final String DEFAULT_FINISH = "加载完成";
    private static final String DEFAULT_FAILED = "加载失败";
    private static final String DEFAULT_NOTHING = "没有更多数据了";

    public static String REFRESH_FOOTER_PULLING = DEFAULT_PULLING;
    public static String REFRESH_FOOTER_RELEASE = DEFAULT_RELEASE;
    public static String REFRESH_FOOTER_LOADING = DEFAULT_LOADING;
    public static String REFRESH_FOOTER_REFRESHING = DEFAULT_REFRESHING;
    public static String REFRESH_FOOTER_FINISH = DEFAULT_FINISH;
    public static String REFRESH_FOOTER_FAILED = DEFAULT_FAILED;
    public static String REFRESH_FOOTER_NOTHING = DEFAULT_NOTHING;

    private final ProgressBar mProgressView;
    private final TextView mTitleText;
    private boolean mNoMoreData = false;

    /**
     * Builds only a spinner and a text line; the library's ClassicsFooter also shows an arrow
     * image beside the text.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(60));
        mProgressView = new ProgressBar(context);
        int size = DensityUtil.dp2px(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = DensityUtil.dp2px(10);
        addView(mProgressView, progressParams);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleText.setText(text(REFRESH_FOOTER_PULLING, DEFAULT_PULLING));
    }

    private static String text(String value, String fallback) {
        return value != null ? value : fallback;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mProgressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(text(REFRESH_FOOTER_PULLING, DEFAULT_PULLING));
                break;
            case ReleaseToLoad:
                mTitleText.setText(text(REFRESH_FOOTER_RELEASE, DEFAULT_RELEASE));
                break;
            case Loading:
                mTitleText.setText(text(REFRESH_FOOTER_LOADING, DEFAULT_LOADING));
                break;
            case Refreshing:
                mTitleText.setText(text(REFRESH_FOOTER_REFRESHING, DEFAULT_REFRESHING));
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        if (!mNoMoreData) {
            mTitleText.setText(success ? text(REFRESH_FOOTER_FINISH, DEFAULT_FINISH) : text(REFRESH_FOOTER_FAILED, DEFAULT_FAILED));
        }
        // Gives 500 even while no-more-data is set, where the library's ClassicsFooter returns 0
        // and so does not wait before springing back.
        return 500;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitleText.setText(noMoreData ? text(REFRESH_FOOTER_NOTHING, DEFAULT_NOTHING)
                : text(REFRESH_FOOTER_PULLING, DEFAULT_PULLING));
    }
}
