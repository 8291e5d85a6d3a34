/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: the cache modes a request can use. */
package com.lzy.okgo.cache;

/**
 * This stub has no IF_NONE_CACHE_REQUEST mode, which the library has.
 */
public enum CacheMode {
    /** Plain request; the response is not stored and no stored one is read. */
    NO_CACHE,
    /** Plain request; HTTP caching is left to the OkHttpClient (its own Cache, if it has one). */
    DEFAULT,
    /** Request; when it fails, the last stored response is handed to onCacheSuccess instead. */
    REQUEST_FAILED_READ_CACHE,
    /** The stored response goes to onCacheSuccess first, then the request runs as usual. */
    FIRST_CACHE_THEN_REQUEST
}
