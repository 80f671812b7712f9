/*
 * Completes a successful login. It reads token, show_img, bind_phone and counsel_phone from the
 * JSON string and saves the session to prefs and AppConfig. It then starts the main screen and
 * finishes login. A network error only closes the loading dialog and shows a toast, so the user
 * stays on the login screen.
 */
package com.fenriren.android.boss.modules.login;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.home.MainActivity_;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.JsonUtils;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.utils.ToastUtils;

/**
 * Handles success and network errors for the login request.
 */
class LoginResponseListener implements NetListener {
    final LoginController controller;

    LoginResponseListener(LoginController loginController) {
        this.controller = loginController;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        DialogUtils.dismissLoading();
        // The toast text is fixed; details from the VolleyError are not shown.
        ToastUtils.show(this.controller.activity, "网络情况不佳，请检查网络设置！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResponse(Object result) {
        DialogUtils.dismissLoading();
        // Assumes the reply is a String. Any other type throws ClassCastException.
        String json = (String) result;
        // A missing token becomes an empty string and is stored as it is; nothing here checks it.
        String token = JsonUtils.getStringValue(json, "token", "");
        // A missing show_img defaults to "ON", so images are shown unless the server sends another
        // value.
        String showImg = JsonUtils.getStringValue(json, "show_img", "ON");
        String bindPhone = JsonUtils.getStringValue(json, "bind_phone", "");
        // Token, image flag and bound phone are written to prefs for later launches and to
        // AppConfig for this session. SplashRouter reads AppConfig.token.
        PrefUtils.putString(this.controller.activity, "token", token);
        AppConfig.token = token;
        // Only the exact string ON turns images on. For example, on, OFF or an empty value all
        // store false.
        boolean showImage = "ON".equals(showImg);
        AppConfig.showImg = showImage;
        PrefUtils.putBoolean(this.controller.activity, "show_img", showImage);
        PrefUtils.putString(this.controller.activity, "bind_phone", bindPhone);
        AppConfig.bindPhone = bindPhone;
        // Replaces any number LoginDataListener set with this reply's value, or an empty string.
        this.controller.counselPhone = JsonUtils.getStringValue(json, "counsel_phone", "");
        Intent intent = new Intent(this.controller.activity, MainActivity_.class);
        // The source is forwarded to the main screen only when it is non-empty.
        if (!StringUtils.isEmpty(this.controller.activity.fromSource)) {
            // The source goes under the extra key from.
            intent.putExtra("from", this.controller.activity.fromSource);
        }
        this.controller.activity.startActivity(intent);
        // Finishing here keeps Back from returning to login.
        this.controller.activity.finish();
    }
}
