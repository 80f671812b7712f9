/*
 * Submits the password change when the keyboard's Done action fires in a password field. It uses
 * the same static submitPasswordChange that the button calls.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PswEditorActionListener implements TextView.OnEditorActionListener {

    final PasswordChangeActivity activity;

    PswEditorActionListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits; any other editor action is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PasswordChangeActivity.submitPasswordChange(activity);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs,
        // even after a submit.
        return false;
    }
}
