/*
 * Opens the phone settings screen, passing the bound phone number, when the bound view is clicked.
 * If no account is loaded or its phone is empty, it shows a toast instead.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class PhoneClickListener implements View.OnClickListener {
    final SettingAccountActivity_ activity;

    PhoneClickListener(SettingAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // account stays null until the account screen's load has filled it, so a tap before that
        // gets the toast.
        if (activity.account != null && !TextUtils.isEmpty(activity.account.phone)) {
            SettingsPhoneActivity_.SettingsPhoneActivityBuilder builder = SettingsPhoneActivity_.intentBuilder(activity);
            // Passed under the "phoneNum" key; the target screen has to read that same key.
            builder.intent.putExtra("phoneNum", activity.account.phone);
            Intent intent = builder.intent;
            // The shared-element transition starts from phoneItem, using the phone transition
            // name.
            ActivityExitUtils.startActivityWithTransition(activity, activity.phoneItem, activity.getResources().getString(R.string.transition_setting_phone), intent);
        } else {
            ToastUtils.show(activity, "未绑定手机号", Toast.LENGTH_SHORT);
        }
    }
}
