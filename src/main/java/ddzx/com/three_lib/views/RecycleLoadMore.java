package ddzx.com.three_lib.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the library's lists: a spinner while the next page loads, a retry line after a
 * failure and an end line when there is nothing more.
 */
public class RecycleLoadMore extends LoadMoreView {

    private final int loadingViewId = View.generateViewId();
    private final int loadFailViewId = View.generateViewId();
    private final int loadEndViewId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(44)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingViewId);
        loading.setGravity(Gravity.CENTER);
        int size = ConvertUtils.dp2px(18);
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        TextView loadingText = text(context, "加载中...");
        loadingText.setPadding(ConvertUtils.dp2px(8), 0, 0, 0);
        loading.addView(loadingText);
        row.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView fail = text(context, "加载失败，点击重试");
        fail.setId(loadFailViewId);
        row.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView end = text(context, "没有更多了");
        end.setId(loadEndViewId);
        row.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xff999999);
        view.setText(value);
        return view;
    }

    /** Built in createView, no layout resource. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingViewId;
    }

    @Override
    protected int getLoadFailViewId() {
        return loadFailViewId;
    }

    @Override
    protected int getLoadEndViewId() {
        return loadEndViewId;
    }
}
