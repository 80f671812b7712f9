/*
 * Either answers an api call from a fresh cache entry or builds and queues a form-encoded POST.
 * The constructor does all the work: it checks CacheManager, and on a miss assembles the common
 * fields plus the caller's params and adds a StringRequest whose success and error both go to the
 * given CommonNetListener. Creating the object is enough; nothing else needs to be called.
 */
package com.fenriren.android.boss.network.volley.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.cache.CacheEntry;
import com.fenriren.android.boss.cache.CacheManager;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.ChannelUtils;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts one api call to the server (manifest meta-data "ApiServer") on VolleyManager's queue, tagged
 * with the api name; a fresh cached reply of the same api is handed over instead.
 */
public class PostRequest {

    public PostRequest(Context context, String api, Map<String, ?> params, CommonNetListener listener) {
        // The application context is stored so the listener holds no reference to the calling
        // screen; CommonNetListener uses it to clear the saved token.
        listener.context = context.getApplicationContext();
        final CacheEntry cached = CacheManager.get(api);
        // Fresh means saved less than expire seconds ago: an entry saved at time t with expire 60
        // is served until t + 60000 ms.
        if (cached.data != null && cached.startTime + cached.expire * 1000 > System.currentTimeMillis()) {
            // Served from the cache, on the main thread as Volley would.
            final CommonNetListener l = listener;
            // Posting defers delivery, so the listener is never called before the constructor
            // returns, as on the network path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.deliver(cached.toResponse());
                }
            });
            return;
        }
        final Map<String, String> form = new HashMap<>();
        // Common fields go in first, so a caller param with the same key, such as token, replaces
        // them.
        form.put("method", api);
        form.put("token", valueOf(AppConfig.token));
        form.put("imei", valueOf(AppConfig.imei));
        form.put("version", String.valueOf(AppConfig.versionCode));
        form.put("channel", valueOf(AppConfig.channel));
        form.put("model", valueOf(AppConfig.model));
        form.put("osVersion", valueOf(AppConfig.osVersion));
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object v = e.getValue();
                // Collections and maps are sent as JSON text, so a list of 1 and 2 becomes [1,2];
                // other values use String.valueOf, and null becomes an empty string.
                form.put(e.getKey(), v instanceof Collection || v instanceof Map ? new Gson().toJson(v) : valueOf(v));
            }
        }
        // An empty string comes back when the meta-data is missing.
        String url = ChannelUtils.getMetaData(context, "ApiServer");
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, listener) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        // The tag is the api name, which VolleyManager.cancelAll takes to cancel this call.
        request.setTag(api);
        // Replies are cached by meta (above), not by Volley's HTTP cache.
        request.setShouldCache(false);
        VolleyManager.getRequestQueue().add(request);
    }

    /**
     * Same as the first constructor, with the arguments in another order.
     */
    public PostRequest(Context context, Map<String, ?> params, CommonNetListener listener, String api) {
        this(context, api, params, listener);
    }

    private static String valueOf(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
