package com.teldato.nim.uikit.base;

/**
 * Set by the host app: the user chose to forward an assessment result or a growth archive from
 * the chat to another tutor. The data is the card as JSON (Liangbiao or Dangan).
 */
public interface OnForwardClickListener {
    /**
     * dataStr is the card's JSON, to be read with Liangbiao or Dangan.
     */
    void onLiangbiao(String dataStr);

    void onDangan(String dataStr);
}
