package net.teldato.mobile.events;

/**
 * 老师点评回复消息
 */
public class NoticeActivityEvent {
}
