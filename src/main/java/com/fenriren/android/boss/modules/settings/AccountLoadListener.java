/*
 * Handles the result of the account request. On failure it dismisses the loading dialog and shows
 * a poor-network toast. On success it parses the response text as JSON into an AccountEntity held
 * on the activity.
 */
package com.fenriren.android.boss.modules.settings;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.settings.entity.AccountEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;

/**
 * Fills AccountSettingsActivity.account from the account request.
 */
class AccountLoadListener implements NetListener {

    final AccountSettingsActivity activity;

    AccountLoadListener(AccountSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, "网络不佳,请检查网络设置", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResponse(Object response) {
        Gson gson = new Gson();
        // response.toString() must be JSON for AccountEntity; a malformed body makes Gson throw
        // here.
        activity.account = gson.fromJson(response.toString(), AccountEntity.class);
    }
}
