/*
 * Draws a drawable after each list item, under it in a vertical list or to its right otherwise;
 * getItemOffsets makes room for each line and onDraw paints it there, and both use hasLine to
 * choose the items.
 */
package ddzx.com.three_lib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider drawn from a drawable between list items. In mode 0 the last item gets no line under
 * it; in any other mode every item does.
 */
public class MultiItemDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    /**
     * Starts at 0, so until setDividerMode is called the last item has no line.
     */
    private int dividerMode;

    public MultiItemDivider(Context context, int orientation, int drawableRes) {
        this.orientation = orientation;
        // getDrawable can return null; both getItemOffsets and onDraw then add no line at all.
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    public void setDividerMode(int dividerMode) {
        this.dividerMode = dividerMode;
    }

    private boolean hasLine(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // During removal a child has no adapter position (-1) and gets no line.
        if (position < 0) return false;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items in mode 0, positions 0 to 3 get a line and 4 does not; with no adapter,
        // count is 0, so mode 0 draws none.
        return dividerMode != 0 || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || !hasLine(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            // The space is reserved below the item, the same space onDraw fills.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        // Only children that are laid out now are visited, so lines are drawn for the items on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == DividerItemDecoration.VERTICAL) {
                // The line starts below the child's bottom margin and spans the list's width
                // inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // Same for horizontal lists: right of the margin, top to bottom inside the
                // padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
