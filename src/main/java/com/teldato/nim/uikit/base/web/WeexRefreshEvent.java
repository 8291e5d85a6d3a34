package com.teldato.nim.uikit.base.web;

/**
 * EventBus event from a Weex page's script: the open Weex page should render this URL.
 */
public class WeexRefreshEvent {
    /**
     * The URL is fixed once the event is built.
     */
    private final String url;

    public WeexRefreshEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
