/*
 * Handles the result of the logout request. A failure toasts the message, makes the logout button
 * usable again and dismisses the loading dialog. Success closes every activity except login,
 * deletes the app's local data, and opens the login screen.
 */
package com.fenriren.android.boss.modules.settings;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;
import com.fenriren.android.boss.utils.cache.CacheCleaner;

class LogoutListener implements NetListener {
    final AccountSettingsActivity activity;

    LogoutListener(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity, error.getMessage(), Toast.LENGTH_SHORT);
        // Both clickable and enabled are restored so the user can tap logout again.
        activity.logoutButton.setClickable(true);
        activity.logoutButton.setEnabled(true);
        DialogUtils.dismissLoading();
    }

    @Override
    public void onResponse(Object response) {

        ToastUtils.show(activity, "退出成功", Toast.LENGTH_SHORT);
        //清空页面缓存
        ActivityStack.getInstance().finishAllExceptLogin();

        // 清空各种缓存
        CacheCleaner.deleteRecursive(activity.getCacheDir());
        // The cache directory, external cache, databases, shared preferences and files directory
        // are each removed before login starts.
        CacheCleaner.clearExternalCache(activity);
        CacheCleaner.clearDatabases(activity);
        CacheCleaner.clearSharedPrefs(activity);
        CacheCleaner.deleteRecursive(activity.getFilesDir());

        DialogUtils.dismissLoading();


        // Login is started only after the local data has been deleted.
        LoginActivity_.intent(activity).start();
        // The button is reset on success as well as on failure.
        activity.logoutButton.setClickable(true);
        activity.logoutButton.setEnabled(true);

    }
}
