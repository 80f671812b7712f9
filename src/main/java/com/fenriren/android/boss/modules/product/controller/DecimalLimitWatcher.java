/*
 * Normalises a price-like field after each edit: a lone dot becomes "0.", and a digits-only value
 * of 100000000 or more is replaced by 99999999.99.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class DecimalLimitWatcher implements TextWatcher {
    final ProductEditController controller;
    final int maxDecimalValue;

    public DecimalLimitWatcher(ProductEditController controller) {
        this.controller = controller;
        this.maxDecimalValue = 100000000;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The clear and append re-enter afterTextChanged, but "0." is neither "." nor digits-only,
        // so the second pass changes nothing.
        if (!TextUtils.isEmpty(s) && s.toString().equals(".")) {
            s.clear();
            s.append("0.");
        }
        // isDigitsOnly guards parseDouble, so text containing a dot skips this cap.
        if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s) && Double.parseDouble(s.toString()) >= maxDecimalValue) {
            s.clear();
            s.append("99999999.99");
        }
    }
}
