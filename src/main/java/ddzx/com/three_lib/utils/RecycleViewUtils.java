/*
 * Supplies ready-made RecyclerView pieces: divider decorations built from this library's divider
 * drawables, empty-state views inflated against the list's parent, and a helper that ends a
 * BaseQuickAdapter load-more cycle. It shows the empty view when there is no data and marks
 * load-more as finished when there is. The methods keep no state, so they can be called in any
 * order. Only hasShowRecycleData combines the others, passing getEmptyView the activity's no-data
 * string.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.R;

public class RecycleViewUtils {


    /**
     * Vertical list divider drawn with the 5dp line drawable; each call returns a fresh
     * decoration, so adding it twice to one RecyclerView draws the line twice.
     */
    public static DividerItemDecoration getItemDecoration(Context context) {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.list_line_5dp_diver));
        return mDividerItemDecoration;
    }
    /**
     * Same 5dp drawable as getItemDecoration, but with HORIZONTAL orientation, for lists that
     * scroll sideways.
     */
    public static DividerItemDecoration getItemDecorationHorizontal(Context context) {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        mDividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.list_line_5dp_diver));
        return mDividerItemDecoration;
    }


    /**
     * Despite the grid name this is a plain vertical DividerItemDecoration, only with a different
     * drawable between rows.
     */
    public static DividerItemDecoration getItemDecorationGrid(Context context) {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.gridview_line_transe));
        return mDividerItemDecoration;
    }

    /**
     * The value returned here comes from getNoBottomLineDecoration, not from the
     * DividerItemDecoration built on the lines above.
     */
    public static RecyclerView.ItemDecoration getItemDecorationLine(Context context) {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.list_line_diver));
        return getNoBottomLineDecoration(context);
    }

    /**
     * Wraps the thin line drawable in MultiItemDivider and sets divider mode 0 through a cast,
     * because the field is typed as the base ItemDecoration.
     */
    public static RecyclerView.ItemDecoration getNoBottomLineDecoration(Context context) {
        RecyclerView.ItemDecoration mNoBottomLineDecoration = new MultiItemDivider(context,
                DividerItemDecoration.VERTICAL, R.drawable.list_line_diver);
        ((MultiItemDivider) mNoBottomLineDecoration).setDividerMode(0);
        return mNoBottomLineDecoration;
    }

    /**
     * Inflates the small empty layout using the RecyclerView's parent only for layout params
     * (attachToRoot false), so the caller still decides where the view goes, usually
     * BaseQuickAdapter.setEmptyView.
     */
    public static View getEmptyViewSmall(Activity activity, RecyclerView mRecycleView) {
        if (activity == null) {
            return mRecycleView.getChildAt(-1);
        }
        // The null check and the returned view come from two separate inflations, so the view
        // handed back is a different instance from the one tested here.
        if (activity.getLayoutInflater().inflate(R.layout.layout_empty_view_small, (ViewGroup) mRecycleView.getParent(), false) == null) {
            return mRecycleView.getChildAt(-1);
        } else {
            return activity.getLayoutInflater().inflate(R.layout.layout_empty_view_small, (ViewGroup) mRecycleView.getParent(), false);
        }

    }

    /**
     * Same as the two-argument version, then writes msg into the layout's tv_error_tips; that id
     * must exist in the small empty layout or the cast view is null.
     */
    public static View getEmptyViewSmall(Activity activity, RecyclerView mRecycleView, String msg) {
        if (activity == null) {
            return mRecycleView.getChildAt(-1);
        }
        if (activity.getLayoutInflater().inflate(R.layout.layout_empty_view_small, (ViewGroup) mRecycleView.getParent(), false) == null) {
            return mRecycleView.getChildAt(-1);
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.layout_empty_view_small, (ViewGroup) mRecycleView.getParent(), false);
            // findViewById searches the freshly inflated view, not the activity, so this works
            // before the view is attached anywhere.
            TextView mTvTips = (TextView) view.findViewById(R.id.tv_error_tips);
            mTvTips.setText(msg);
            return view;
        }

    }

    /**
     * Full-size counterpart of getEmptyViewSmall, using the library's own empty layout and the
     * same parent-for-params inflation.
     */
    public static View getEmptyView(Activity activity, RecyclerView mRecycleView) {
        if (activity == null) {
            return mRecycleView.getChildAt(-1);
        }
        if (activity.getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) mRecycleView.getParent(), false) == null) {
            return mRecycleView.getChildAt(-1);
        } else {
            return activity.getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) mRecycleView.getParent(), false);
        }

    }

    /**
     * Used by hasShowRecycleData with the no-data string; msg replaces whatever text tv_error_tips
     * holds in the layout.
     */
    public static View getEmptyView(Activity activity, RecyclerView mRecycleView, String msg) {
        if (activity == null) {
            return mRecycleView.getChildAt(-1);
        }
        if (activity.getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) mRecycleView.getParent(), false) == null) {
            return mRecycleView.getChildAt(-1);
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) mRecycleView.getParent(), false);
            TextView mTvTips = (TextView) view.findViewById(R.id.tv_error_tips);
            mTvTips.setText(msg);
            return view;
        }

    }

    /**
     * Call after a page of data has been set on the adapter. It first clears the loading state,
     * then chooses between the empty view and the end-of-list footer based on the adapter's
     * current data.
     */
    public static void hasShowRecycleData(RecyclerView mRecycleView, Activity activity, BaseQuickAdapter mAdapter) {
        mAdapter.loadMoreComplete();
        // A null list and a size of 0 are treated alike. For example, an adapter holding zero
        // items shows the empty view instead of a load-more footer.
        if (null == mAdapter.getData() || mAdapter.getData().size() <= 0) {
            //没有数据时显示空布局
            mAdapter.setEmptyView(getEmptyView(activity, mRecycleView, activity.getString(R.string.no_data)));
        } else {
            //有数据时结束加载更多
            mAdapter.loadMoreComplete();
            // loadMoreEnd tells the adapter no further pages exist, so the load-more listener
            // stops firing until load-more is re-enabled.
            mAdapter.loadMoreEnd();
        }
    }
}
