package net.teldato.mobile.beans;

/**
 * Qiniu upload credential of the older screens, the same as bean.ImageToken.
 */
public class ImageToken extends net.teldato.mobile.bean.ImageToken {
}
