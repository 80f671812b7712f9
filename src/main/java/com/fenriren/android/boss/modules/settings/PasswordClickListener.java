/*
 * Opens the password screen when the bound view is clicked, after reporting the click to
 * NBSEventTrace.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class PasswordClickListener implements View.OnClickListener {
    final SettingAccountActivity_ activity;

    PasswordClickListener(SettingAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Only the Intent is taken from the generated builder; starting is left to
        // ActivityExitUtils so the transition can be applied.
        Intent intent = SettingPswActivity_.intent(activity).intent;
        // The password screen opens with a shared-element transition from passwordItem, using the
        // password transition name.
        ActivityExitUtils.startActivityWithTransition(activity, activity.passwordItem, activity.getResources().getString(R.string.transition_setting_psw), intent);
    }
}
