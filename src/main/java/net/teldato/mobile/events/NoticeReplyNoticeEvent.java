package net.teldato.mobile.events;

/**
 * 牛人说回复给你
 */
public class NoticeReplyNoticeEvent {
}
