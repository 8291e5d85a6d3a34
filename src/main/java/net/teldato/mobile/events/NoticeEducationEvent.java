package net.teldato.mobile.events;

/**
 * 公开信件
 */
public class NoticeEducationEvent {
}
