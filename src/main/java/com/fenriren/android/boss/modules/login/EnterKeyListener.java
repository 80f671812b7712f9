package com.fenriren.android.boss.modules.login;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    final LoginActivityBase activity;

    EnterKeyListener(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Acts only on key-down of Enter, so one press makes one attempt. Returning
        // false lets the field still handle the key.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            this.activity.attemptLogin();
        }
        return false;
    }
}
