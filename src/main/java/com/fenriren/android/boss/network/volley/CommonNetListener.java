/*
 * Turns the raw reply text of a Volley string request into a CacheResponse and routes it to one of
 * two listener styles. onResponse parses the envelope, saves a cache entry when a successful reply
 * carries a positive meta.expire, clears the stored token and posts LaunchFailedEvent on code 401,
 * then calls deliver. deliver is also the entry point for cached replies, so fresh and cached
 * replies pass the onOriginalData hook and the code check the same way. Any nonzero code, parse
 * failure or network error ends in fail, which reports a message instead of data.
 */
package com.fenriren.android.boss.network.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.cache.CacheEntry;
import com.fenriren.android.boss.cache.CacheManager;
import com.fenriren.android.boss.modules.launch.event.LaunchFailedEvent;
import com.fenriren.android.boss.network.volley.response.CacheMeta;
import com.fenriren.android.boss.network.volley.response.CacheResponse;
import com.fenriren.android.boss.utils.PrefUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

/**
 * Parses a reply envelope, caches it when its meta says so, and hands it to a NetListener or NetCallback.
 */
public class CommonNetListener implements Response.Listener<String>, Response.ErrorListener {
    /** Code of a reply whose session has expired. */
    public static final int CODE_SESSION_EXPIRED = 401;

    /**
     * Api name; it is also the key under which successful replies are cached.
     */
    public final String tag;
    /**
     * Only one of netListener and netCallback is set, depending on the constructor; the other
     * stays null and is skipped in deliver and fail.
     */
    private NetListener netListener;
    private NetCallback netCallback;
    /** Set by PostRequest; used to clear the saved token. */
    public Context context;

    public CommonNetListener(String tag, NetListener netListener) {
        this.tag = tag;
        this.netListener = netListener;
    }

    public CommonNetListener(String tag, NetCallback netCallback) {
        this.tag = tag;
        this.netCallback = netCallback;
    }

    /** Sees every parsed reply first; returning true consumes it. */
    public boolean onOriginalData(CacheResponse cacheResponse) {
        // The default consumes nothing; a subclass can override this to take replies before the
        // code check, failed ones included.
        return false;
    }

    /** A reply from the server. */
    @Override
    public void onResponse(String body) {
        CacheResponse rsp;
        try {
            rsp = parse(body);
        } catch (RuntimeException e) {
            // Covers malformed JSON, a body that is not an object and fields of the wrong type,
            // all of which Gson reports as runtime exceptions.
            fail("服务器数据异常");
            return;
        }
        if (rsp.code == 0 && rsp.meta != null && rsp.meta.expire > 0) {
            // Keep the reply under the api name for meta.expire seconds.
            CacheEntry entry = CacheManager.get(tag);
            entry.apiName = tag;
            entry.data = rsp.data;
            // Milliseconds, while expire stays in seconds; PostRequest compares startTime + expire
            // * 1000 with the clock.
            entry.startTime = System.currentTimeMillis();
            entry.expire = rsp.meta.expire;
            entry.cacheType = rsp.meta.cacheType;
            entry.save();
        }
        if (rsp.code == CODE_SESSION_EXPIRED) {
            AppConfig.token = "";
            if (context != null) {
                PrefUtils.putString(context, "token", "");
            }
            EventBus.getDefault().post(new LaunchFailedEvent());
        }
        // A 401 reply still flows on: its code is nonzero, so deliver reports it through fail with
        // the server's message.
        deliver(rsp);
    }

    /** A network failure. */
    @Override
    public void onErrorResponse(VolleyError error) {
        fail("网络连接失败，请稍后再试");
    }

    /** Hands a parsed (or cached) reply to onOriginalData, then to the listener. */
    public void deliver(CacheResponse rsp) {
        if (onOriginalData(rsp)) {
            return;
        }
        if (rsp.code != 0) {
            fail(rsp.message);
            return;
        }
        if (netListener != null) {
            netListener.onResponse(rsp.data);
        }
        if (netCallback != null) {
            netCallback.onSuccess(rsp.data);
            // onFinish runs after onSuccess and gets the same data text; on failure it gets the
            // message instead.
            netCallback.onFinish(rsp.data);
        }
    }

    private void fail(String message) {
        if (netListener != null) {
            netListener.onErrorResponse(new VolleyError(message));
        }
        if (netCallback != null) {
            netCallback.onFail(message);
            netCallback.onFinish(message);
        }
    }

    /** Reads {code, message, data, meta}; data is kept as JSON text (a string value as is). */
    static CacheResponse parse(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        CacheResponse rsp = new CacheResponse();
        // A missing code becomes -1, which deliver treats as a failure like any other nonzero
        // code.
        rsp.code = json.has("code") ? json.get("code").getAsInt() : -1;
        rsp.message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : "";
        JsonElement data = json.get("data");
        if (data != null && !data.isJsonNull()) {
            // A string value is kept without quotes, so "ok" becomes ok, while an object or array
            // keeps its JSON text, e.g. {"a":1}.
            rsp.data = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        JsonElement meta = json.get("meta");
        if (meta != null && meta.isJsonObject()) {
            JsonObject m = meta.getAsJsonObject();
            rsp.meta = new CacheMeta();
            // Without expire the value is 0, so onResponse does not cache the reply.
            rsp.meta.expire = m.has("expire") ? m.get("expire").getAsLong() : 0;
            rsp.meta.cacheType = m.has("cacheType") ? m.get("cacheType").getAsString() : null;
        }
        return rsp;
    }
}
