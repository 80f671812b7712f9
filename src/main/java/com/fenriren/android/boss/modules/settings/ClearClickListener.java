package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Clears no fields. It hides the keyboard and exits the activity.
 */
final class ClearClickListener implements View.OnClickListener {
    final PasswordChangeActivity activity;

    ClearClickListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View clear) {
        NBSEventTrace.onClickEvent(clear);
        KeyboardUtils.hideKeyboard(activity.newPwdEdit);
        ActivityExitUtils.exit(activity);
    }
}
