package net.teldato.mobile.events;

/**
 * 教务提醒
 */
public class NoticeAboutMeEvent {
}
