/*
 * Enum of collapsing toolbar states. Its ordinals follow declaration order, so reordering the
 * constants changes the value of any stored ordinal.
 */
package net.teldato.mobile.enums;

public enum CollapsingToolbarLayoutState {
    EXPANDED,  // 状态1：完全展开的状态
    COLLAPSED,  // 状态2：完全折叠的状态
    INTERNEDIATE  // 状态3：中间状态
}
