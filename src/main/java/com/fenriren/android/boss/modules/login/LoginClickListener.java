/*
 * Forwards a tap on the login button to attemptLogin after recording the click with NBSEventTrace,
 * so the button and the Enter key share one login path.
 */
package com.fenriren.android.boss.modules.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ loginActivity_) {
        this.activity = loginActivity_;
    }

    @Override
    public final void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        this.activity.attemptLogin();
    }
}
