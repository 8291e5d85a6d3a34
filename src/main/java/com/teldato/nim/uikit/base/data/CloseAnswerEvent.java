/*
 * EventBus event holding one closed flag; AnswerInfoActivity posts a fresh instance, with the flag
 * left false, after sending.
 */
package com.teldato.nim.uikit.base.data;

public class CloseAnswerEvent {
    private boolean isClosed;
    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

}
