package com.fenriren.android.boss.modules.product.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.fenriren.android.boss.utils.ToastUtils;

public final class MaxValueWatcher implements TextWatcher {
    final ProductEditController controller;
    final int maxValue;
    final String maxMessage;

    public MaxValueWatcher(ProductEditController controller, String maxMessage) {
        this.controller = controller;
        this.maxValue = 99999999;
        this.maxMessage = maxMessage;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Caps the value at 99999999 and replaces the whole text, however long. The replacement runs
     * this watcher again, which then passes. The text must parse as a number.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) return;

        double value = Double.parseDouble(s.toString());

        if (value > maxValue) {
            ToastUtils.show(controller.activity, maxMessage, Toast.LENGTH_SHORT);
            s.replace(0, s.length(), maxValue + "");
        }
    }
}
