/*
 * Runs the account settings screen. Each resume posts the options request, whose reply goes to
 * AccountLoadListener, and each pause cancels it by the same API string. Logout is a static helper
 * reached from the confirmation dialog: it locks the logout button, shows a loading message and
 * posts the logout request that LogoutListener handles. The item views, button and account are
 * package fields that the click listeners in this package read.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Activity;
import android.widget.Button;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.settings.entity.AccountEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.widget.SettingItemLayout;

/**
 * 账号设置页面
 */
public class AccountSettingsActivity extends BaseActivity {

    SettingItemLayout passwordItem;

    SettingItemLayout phoneItem;

    Button logoutButton;

    AccountEntity account;
    String optionsApi = "Bll.Boss.User.User.options";
    String logoutApi = "Bll.Boss.User.User.logout";

    static void exitAccountSettings(Activity activity) {
        ActivityExitUtils.exit(activity);
    }

    static void logout(AccountSettingsActivity activity) {
        // Both clickable and enabled are switched off so a second tap can't post another logout
        // while the first is pending; nothing in this class turns them back on.
        activity.logoutButton.setClickable(false);
        activity.logoutButton.setEnabled(false);
        DialogUtils.showLoadingWithMessage(activity, "正在退出当前账号");
        new PostRequest(activity, activity.logoutApi, null, new CommonNetListener(activity.logoutApi, new LogoutListener(activity)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels by the same string that tagged the options request in onResume, so a reply can't
        // arrive while the screen is paused.
        VolleyManager.getInstance().cancelAll(optionsApi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, not once, so the account data is reloaded each time the screen
        // comes back to the front.
        new PostRequest(this, optionsApi, null, new CommonNetListener(optionsApi, new AccountLoadListener(this)));
    }

}
