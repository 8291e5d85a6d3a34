package com.teldato.nim.uikit.base;

/**
 * Set by the host app: the number of unread chat messages changed.
 */
public interface OnUnreadCountListener {
    /**
     * count is the new total of unread messages, not the difference.
     */
    void onUnreadChange(int count);
}
