/* Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), which no registry serves: how pages
 * are cached. */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL
}
