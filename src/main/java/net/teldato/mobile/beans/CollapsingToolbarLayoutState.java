/*
 * The three states of a collapsing toolbar: expanded, collapsed and in between.
 */
package net.teldato.mobile.beans;

public enum CollapsingToolbarLayoutState {
    EXPANDED,
    COLLAPSED,
    INTERNEDIATE
}
