package net.teldato.mobile.custome;

/**
 * Grid gaps of the older screens, the same as utils.GridSpacingItemDecoration.
 */
public class GridSpacingItemDecoration extends net.teldato.mobile.utils.GridSpacingItemDecoration {

    /**
     * All three arguments pass unchanged to the utils decoration.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
