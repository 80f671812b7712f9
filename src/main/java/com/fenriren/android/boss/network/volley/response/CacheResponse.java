/*
 * Mutable holder filled by CommonNetListener.parse or from a cache entry; a code of 0 means
 * success.
 */
package com.fenriren.android.boss.network.volley.response;

/**
 * The reply envelope {code, message, data, meta}; data holds the JSON text of the payload.
 */
public class CacheResponse {
    public int code;
    public String message;
    public String data;
    public CacheMeta meta;
}
