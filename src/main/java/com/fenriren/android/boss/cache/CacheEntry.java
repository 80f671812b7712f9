/*
 * ActiveAndroid row in table BaseTable holding one cached API response, keyed by apiName, with its
 * start time, expiry and cache type. toResponse wraps the data as a successful CacheResponse with
 * code 0 and an empty message. toString adds expire and cacheType as meta and serializes the
 * result to JSON with Gson.
 */
package com.fenriren.android.boss.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.fenriren.android.boss.network.volley.response.CacheMeta;
import com.fenriren.android.boss.network.volley.response.CacheResponse;

@Table(name = "BaseTable")
public class CacheEntry extends Model {
    @Column(name = "apiName")
    public String apiName;
    @Column(name = "data")
    public String data;
    @Column(name = "starttime")
    public long startTime;
    @Column(name = "expire")
    public long expire;
    @Column(name = "cacheType")
    public String cacheType;

    public final CacheResponse toResponse() {
        CacheResponse rsp = new CacheResponse();
        rsp.data = this.data;
        rsp.code = 0;
        rsp.message = "";
        return rsp;
    }

    @Override
    public String toString() {
        CacheResponse rsp = this.toResponse();

        rsp.meta = new CacheMeta();
        rsp.meta.expire = this.expire;
        rsp.meta.cacheType = this.cacheType;

        return (new Gson()).toJson(rsp);
    }
}
