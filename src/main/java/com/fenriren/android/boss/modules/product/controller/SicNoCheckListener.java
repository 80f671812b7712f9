/*
 * On blur, checks whether a product number is free. An unchanged number on an unlisted product
 * clears the error locally; anything else is sent to the checkSicNo API, and
 * SicNoCheckResultListener sets or clears the field error.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;

public final class SicNoCheckListener implements View.OnFocusChangeListener {
    final ProductEditController controller;
    final EditText editText;

    public SicNoCheckListener(ProductEditController controller, EditText editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus || TextUtils.isEmpty(editText.getText())) {
            return;
        }
        // The request is skipped when isListed is false and either no productInfo is loaded or the
        // text equals the stored sic_no. This comparison uses the untrimmed text, while the
        // request sends the trimmed value.
        if (!controller.activity.isListed && (controller.activity.productInfo == null || editText.getText().toString().equals(controller.activity.productInfo.sic_no))) {
            controller.activity.setSicNoError(null);
        } else {
            String sicNo = editText.getText().toString().trim();
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("sic_no", sicNo);
            CommonNetListener netListener = new CommonNetListener("Bll.Boss.Store.Item.checkSicNo",
                    new SicNoCheckResultListener(controller));
            new PostRequest(controller.activity, "Bll.Boss.Store.Item.checkSicNo", params, netListener);
        }
    }
}
