/*
 * Handles the check of the old password. A failure shows the error message both as a toast and as
 * an inline error on the old-password field. Success hands the activity to
 * PasswordChangeActivity.markOldPasswordVerified.
 */
package com.fenriren.android.boss.modules.settings;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.ToastUtils;

class CheckOldPasswordListener implements NetListener {

    final PasswordChangeActivity activity;

    CheckOldPasswordListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity, error.getMessage(), Toast.LENGTH_SHORT);
        // setError shows the message beside the field itself, not only in the short-lived toast.
        activity.oldPwdEdit.setError(error.getMessage());
    }

    @Override
    public void onResponse(Object response) {
        PasswordChangeActivity.markOldPasswordVerified(activity);
    }
}
