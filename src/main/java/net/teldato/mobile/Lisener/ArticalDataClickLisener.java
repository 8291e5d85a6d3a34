/*
 * Callback contract: implementers receive the ArticalHostEvent passed to onClick.
 */
package net.teldato.mobile.Lisener;

import net.teldato.mobile.events.ArticalHostEvent;

/**
 * 文章点击事件的回调接口
 */
public interface ArticalDataClickLisener {
    void onClick(ArticalHostEvent object);
}
