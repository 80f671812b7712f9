/*
 * Static holder of the single RequestQueue; the field is public and assigned from outside, so it
 * must be set before getRequestQueue or cancelAll is used.
 */
package com.fenriren.android.boss.network.volley;

import com.android.volley.RequestQueue;

/**
 * Holds the app's one Volley queue (set in AppApplication); requests are tagged with their api name.
 */
public final class VolleyManager {
    public static RequestQueue requestQueue;
    private static final VolleyManager instance = new VolleyManager();

    private VolleyManager() {
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static VolleyManager getInstance() {
        return instance;
    }

    /** Cancels the queued and running requests with this tag. */
    public void cancelAll(Object tag) {
        // PostRequest tags each request with its api name, so passing that name cancels the
        // pending calls of one api.
        requestQueue.cancelAll(tag);
    }
}
