/*
 * Static factories for list divider decorations and an empty-state view used with RecyclerView.
 * Each call builds a new decoration from a fixed drawable resource, so callers must not add the
 * same result twice to one list.
 */
package net.teldato.mobile.utils;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.MultiItemDivider;

public class RecycleUtils {

    public static DividerItemDecoration getItemDecoration(Context context){
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.list_line_transe));

        return dividerItemDecoration;
    }

    public static DividerItemDecoration getItemDecorationHorizontal(Context context){
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.list_line_transe_horizontal));

        return dividerItemDecoration;
    }

    /**
     * The orientation is vertical, so this draws lines only between rows, using the grid drawable.
     */
    public static DividerItemDecoration getItemDecorationGrid(Context context){
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.gridview_line_transe));

        return dividerItemDecoration;
    }

    /**
     * Same result as getNoBottomLineDecoration; both return a new MultiItemDivider.
     */
    public static RecyclerView.ItemDecoration getItemDecorationLine(Context context) {
        return getNoBottomLineDecoration(context);
    }

    public static RecyclerView.ItemDecoration getNoBottomLineDecoration(Context context) {
        // The 1 and the mode set below are passed to MultiItemDivider as they stand.
        MultiItemDivider itemDivider = new MultiItemDivider(context, 1, R.drawable.list_line_diver);
        itemDivider.setDividerMode(0);

        return itemDivider;
    }

    /**
     * 自定义的空布局
     */
    public static View getEmptyView(Activity mContext, RecyclerView recycle) {
        // The parent is passed only so that the layout params are created correctly. With
        // attachToRoot false the view is not added, and the caller must place it, for example as
        // an adapter's empty view.
        View erroemView = mContext.getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);

        return erroemView;
    }

}
