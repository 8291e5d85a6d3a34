package com.teldato.nim.uikit.api.wrapper;

import com.teldato.nim.uikit.R;

/**
 * How UI.setToolBar sets up a screen's toolbar: whether it shows a back arrow, and its icon.
 */
public class NimToolBarOptions {

    /** Whether the toolbar shows the back arrow, which acts like the back key. */
    public boolean isNeedNavigate = true;

    /**
     * Drawable of the back arrow; the appcompat back icon unless a screen sets its own.
     */
    public int navigateId = R.drawable.abc_ic_ab_back_material;
}
