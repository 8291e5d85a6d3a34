package net.teldato.mobile.events;

/**
 * 学校通知
 */
public class NoticeSchoolNoticeEvent {
}
