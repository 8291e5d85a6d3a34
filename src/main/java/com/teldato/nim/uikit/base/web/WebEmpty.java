package com.teldato.nim.uikit.base.web;

import android.text.Html;

/**
 * A blank page for a web view, with an optional line of text in the middle.
 */
public class WebEmpty {

    public static String getHtml(String msg) {
        // Flex centering places the text mid-screen.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:0;display:flex;align-items:center;justify-content:center;"
                + "height:100vh;color:#999999;font-size:14px;\">"
                + (msg == null ? "" : Html.escapeHtml(msg)) + "</body></html>";
    }
}
