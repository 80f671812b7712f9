/*
 * CommonNetListener passes onResponse a String even though the parameter is typed Object.
 */
package com.fenriren.android.boss.network.volley;

import com.android.volley.VolleyError;

/**
 * Reply of a request: the envelope's data as JSON text, or an error carrying the server's message.
 */
public interface NetListener {
    void onResponse(Object response);

    void onErrorResponse(VolleyError error);
}
