/*
 * Inspects the raw login reply before the success handler runs. It closes the loading dialog,
 * updates the controller's counsel phone, and shows or hides the failed-attempt tips. It also
 * shows the server's message whenever the reply carries a non-negative error count. It returns
 * true only after that message has been shown.
 */
package com.fenriren.android.boss.modules.login;

import android.view.View;

import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.response.CacheResponse;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.JsonUtils;

/**
 * Inspects the raw login reply before the success handler.
 */
class LoginDataListener extends CommonNetListener {
    /**
     * The same controller is used by LoginResponseListener, and both write counselPhone on it.
     */
    final LoginController controller;

    LoginDataListener(LoginController loginController, String tag, NetListener netListener) {
        super(tag, netListener);
        this.controller = loginController;
    }

    // returns true when the server's message has been shown here
    @Override
    public boolean onOriginalData(CacheResponse cacheResponse) {
        // The loading dialog closes on every reply, whether or not it is handled here.
        DialogUtils.dismissLoading();
        try {
            // A reply without counsel_phone sets an empty string, replacing any earlier number.
            this.controller.counselPhone = JsonUtils.getStringValue(cacheResponse.data, "counsel_phone", "");
            int errorTimes = JsonUtils.getIntValue(cacheResponse.data, "error_times");
            // Tips show from the third failure on. For example, error_times 3 shows them, and 2
            // hides them if visible.
            if (errorTimes > 2) {
                this.controller.activity.tipsLayout.setVisibility(View.VISIBLE);
            } else if (this.controller.activity.tipsLayout.getVisibility() == View.VISIBLE) {
                this.controller.activity.tipsLayout.setVisibility(View.GONE);
            }
            // Any non-negative count shows the server's message and consumes the reply. A negative
            // count returns false.
            if (errorTimes >= 0) {
                DialogUtils.showConfirmDialog(this.controller.activity, null, cacheResponse.message, "确定", null, new DismissDialogListener(this.controller.activity));
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception while reading the data or updating the views returns false, so the
            // reply is not consumed here.
            return false;
        }
    }
}
