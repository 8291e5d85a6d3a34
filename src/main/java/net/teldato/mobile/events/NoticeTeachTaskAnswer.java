package net.teldato.mobile.events;

/**
 * 教学支持任务答疑
 */
public class NoticeTeachTaskAnswer {
}
