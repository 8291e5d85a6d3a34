package net.teldato.mobile.utils;

/**
 * Even gaps between the cells of a grid, the same decoration the library's grids use.
 */
public class GridSpacingItemDecoration extends ddzx.com.three_lib.utils.GridSpacingItemDecoration {

    /**
     * All three arguments go unchanged to the library's decoration.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
