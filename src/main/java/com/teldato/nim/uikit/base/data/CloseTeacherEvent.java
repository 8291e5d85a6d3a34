/*
 * Event object holding one closed flag, read and written through its accessor pair.
 */
package com.teldato.nim.uikit.base.data;

public class CloseTeacherEvent {
    private boolean isClosed;
    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }


}
