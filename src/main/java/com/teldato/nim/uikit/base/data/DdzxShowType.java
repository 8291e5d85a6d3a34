/*
 * Enum of three show modes: default, selecting history, reading history.
 */
package com.teldato.nim.uikit.base.data;

public enum DdzxShowType {
    DEFAULT,
    SELECT_HISTORY,
    READ_HISTORY;
}
