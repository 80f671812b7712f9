/*
 * Retries loading settings after an error. It switches the screen to the loading state, then asks
 * the activity to load the settings again.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class RetryClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    RetryClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The views are switched before the request starts, so the loading layout shows while the
        // screen waits for the reply.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.contentScrollView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadSettingsInfo();
    }
}
