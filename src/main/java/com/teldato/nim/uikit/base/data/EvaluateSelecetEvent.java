/*
 * EventBus payload carrying a selection string; AnswerInfoActivity stores it as the assessment id
 * string.
 */
package com.teldato.nim.uikit.base.data;

public class EvaluateSelecetEvent {

    private String selectStr;

    public String getSelectStr() {
        return selectStr;
    }

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }
}
