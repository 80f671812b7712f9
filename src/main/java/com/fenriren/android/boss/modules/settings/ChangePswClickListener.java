package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ChangePswClickListener implements View.OnClickListener {

    final PasswordChangeActivity activity;

    ChangePswClickListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    /**
     * The button and the keyboard Done action both call submitPasswordChange, so any input checks belong
     * there.
     */
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        PasswordChangeActivity.submitPasswordChange(activity);
    }
}
