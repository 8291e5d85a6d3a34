package net.teldato.mobile.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Filter tabs with drop-down panels of the older screens: the library's DropDownMenu, which can
 * also tell whether a panel is open (so back closes it first).
 */
public class DropDownMenu extends ddzx.com.three_lib.views.DropDownMenu {

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True while a panel is open: the panel holder (third view of the content frame, after the
     * content and the mask) is visible.
     */
    public boolean isShowing() {
        // Call this only once the menu is built: with no children, getChildAt(-1) returns null. A
        // frame with two or fewer children reads as closed.
        ViewGroup container = (ViewGroup) getChildAt(getChildCount() - 1);
        return container.getChildCount() > 2 && container.getChildAt(2).getVisibility() == VISIBLE;
    }
}
