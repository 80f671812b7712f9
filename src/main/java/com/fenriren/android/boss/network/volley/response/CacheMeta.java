/*
 * Plain holder filled by CommonNetListener.parse; an expire of 0 means the reply is not cached.
 */
package com.fenriren.android.boss.network.volley.response;

/**
 * Caching hint of a reply: keep it for expire seconds.
 */
public class CacheMeta {
    public long expire;
    public String cacheType;
}
