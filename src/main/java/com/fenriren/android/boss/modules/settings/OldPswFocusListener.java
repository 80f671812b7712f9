/*
 * Checks the old-password field when it loses focus. Empty input shows a toast and sets a field
 * error. Any other input goes to checkOldPassword with the typed text. Gaining focus does nothing.
 */
package com.fenriren.android.boss.modules.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.utils.ToastUtils;

final class OldPswFocusListener implements View.OnFocusChangeListener {

    final PasswordChangeActivity activity;

    OldPswFocusListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // TextUtils.isEmpty is true for null or zero-length text, so a field holding only
            // spaces still goes to checkOldPassword.
            if (TextUtils.isEmpty(activity.oldPwdEdit.getText())) {
                ToastUtils.show(activity, "请先输入旧密码！", Toast.LENGTH_SHORT);
                activity.oldPwdEdit.setError("请先输入旧密码");
            } else {
                PasswordChangeActivity.checkOldPassword(activity, activity.oldPwdEdit.getText().toString());
            }
        }
    }
}
