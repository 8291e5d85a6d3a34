package net.teldato.mobile.custome;

/**
 * The image picker's loader of the older screens, the same as utils.GlideImageLoader.
 */
public class GlideImageLoader extends net.teldato.mobile.utils.GlideImageLoader {
}
