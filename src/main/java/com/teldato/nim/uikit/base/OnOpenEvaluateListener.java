package com.teldato.nim.uikit.base;

/**
 * Set by the host app: a page asked to start an evaluation (name and id of the scale).
 */
public interface OnOpenEvaluateListener {
    /**
     * Both values identify the scale whose evaluation should start.
     */
    void open(String liangbiaoName, int liangbiaoId);
}
