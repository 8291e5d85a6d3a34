package net.teldato.mobile.events;

/**
 * 刷新消息提示
 * 实名认证
 * 刷新我的消息
 */
public class FlushNoticeMsgEvent {
}
