package net.teldato.mobile.events;

/**
 * 荣誉推选
 */
public class NoticeHonorNoticeEvent {
}
