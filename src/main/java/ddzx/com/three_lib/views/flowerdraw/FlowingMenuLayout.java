/*
 * A FrameLayout used as a drawer's menu panel that records which side it enters from; changing the
 * side makes an enclosing FlowingDrawer place the menu again.
 */
package ddzx.com.three_lib.views.flowerdraw;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The menu panel of a FlowingDrawer; its position tells from which side it comes in.
 */
public class FlowingMenuLayout extends FrameLayout {

    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;

    private int menuPosition = POSITION_LEFT;

    public FlowingMenuLayout(Context context) {
        this(context, null);
    }

    public FlowingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has applied the XML attributes, so white is only a fallback for a
        // layout that gave no background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // A clickable view consumes its touches, so taps on empty parts of the open menu do not
        // reach the views beneath it.
        setClickable(true);
    }

    public void setMenuPosition(int position) {
        menuPosition = position;
        // When the panel is not yet inside a FlowingDrawer, only the field changes.
        if (getParent() instanceof FlowingDrawer) {
            ((FlowingDrawer) getParent()).placeMenu();
        }
    }

    public int getMenuPosition() {
        return menuPosition;
    }
}
