package net.teldato.mobile.events;

/**
 * 网络未连接
 */
public class NetUnconnected {
}
