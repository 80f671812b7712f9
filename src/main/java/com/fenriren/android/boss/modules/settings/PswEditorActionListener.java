package com.fenriren.android.boss.modules.settings;

import android.view.KeyEvent;
import android.widget.TextView;

final class PswEditorActionListener implements TextView.OnEditorActionListener {

    final PasswordChangeActivity activity;

    PswEditorActionListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE; any other editor action is ignored.
        if (actionId == 6) {
            PasswordChangeActivity.submitPasswordChange(activity);
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
