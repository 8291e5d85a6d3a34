package net.teldato.mobile.events;

/**
 * 更新互动哟消息
 */
public class UpdateInteractEvent {
}
