/*
 * Close handler for the password-change screen: it reports the click to NBSEventTrace, hides the
 * soft keyboard from the new-password field and leaves through ActivityExitUtils.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Hides the keyboard and exits the activity.
 */
final class PswCloseClickListener implements View.OnClickListener {
    final PasswordChangeActivity activity;

    PswCloseClickListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        KeyboardUtils.hideKeyboard(activity.newPwdEdit);
        ActivityExitUtils.exit(activity);
    }
}
