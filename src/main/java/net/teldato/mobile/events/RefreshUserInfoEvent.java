package net.teldato.mobile.events;

/**
 * 刷新用户信息
 */
public class RefreshUserInfoEvent {
}
