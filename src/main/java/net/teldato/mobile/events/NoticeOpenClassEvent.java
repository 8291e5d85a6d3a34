package net.teldato.mobile.events;

/**
 * 每日论坛回复
 */
public class NoticeOpenClassEvent {
}
