/*
 * Handles the result of the password-change request. A failure shows the error message in a
 * confirm dialog handled by ClearPswDialogCallback. Success shows a dialog telling the user to log
 * in again with the new password, handled by LogoutDialogCallback.
 */
package com.fenriren.android.boss.modules.settings;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;

class ChangePasswordListener implements NetListener {

    final PasswordChangeActivity activity;

    ChangePasswordListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        DialogUtils.showConfirmDialog(activity, error.getMessage(), "确定", new ClearPswDialogCallback(this));
    }

    @Override
    public void onResponse(Object response) {

        DialogUtils.showCustomDialog(activity, "密码修改成功，请使用新密码重新登录", "确定", new LogoutDialogCallback(this));

    }
}
