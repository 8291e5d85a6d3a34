package com.teldato.nim.uikit.base;

/**
 * Set by the host app: a student tapped an assessment-scale card sent by a tutor.
 */
public interface OnLiangbiaoClickListener {
    /**
     * teacherAccount is the IM account of the tutor who sent the card.
     */
    void open(String teacherAccount, int liangbiaoId, String liangbiaoTitle);
}
