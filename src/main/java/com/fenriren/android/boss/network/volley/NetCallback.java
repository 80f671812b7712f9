/*
 * Abstract base with empty hooks, so a subclass overrides only the outcomes it needs; onFinish
 * follows either onSuccess or onFail.
 */
package com.fenriren.android.boss.network.volley;

/**
 * Reply of a request, split into success and failure; onFinish runs after either.
 */
public abstract class NetCallback {
    public void onSuccess(String data) {
    }

    public void onFail(String message) {
    }

    public void onFinish(String result) {
    }
}
