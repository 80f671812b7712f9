/*
 * Maps the checkSicNo reply onto the field: success clears the error, and an error response toasts
 * the server message and sets a fixed error text.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.ToastUtils;

class SicNoCheckResultListener implements NetListener {
    final ProductEditController controller;

    SicNoCheckResultListener(ProductEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure, network errors included, sets the same error text.
        ToastUtils.show(controller.activity, error.getMessage(), Toast.LENGTH_SHORT);
        controller.activity.setSicNoError("\u5546\u54c1\u7f16\u53f7\u5df2\u5b58\u5728");
    }

    @Override
    public void onResponse(Object response) {
        controller.activity.setSicNoError(null);
    }
}
