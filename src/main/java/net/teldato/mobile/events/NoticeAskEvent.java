package net.teldato.mobile.events;

/**
 * 我有疑问
 */
public class NoticeAskEvent {
}
