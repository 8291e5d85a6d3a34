package net.teldato.mobile.events;

/**
 * 选课通知
 */
public class NoticeChooseCourseNoticeEvent {
}
