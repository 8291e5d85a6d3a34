/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * how a header moves while pulled. Translate: it moves down with the content. */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has Scale, FixedBehind, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
