/*
 * Clamps a whole-number quantity field after each edit: values below 1 become 1, and entries
 * longer than eight characters become 99999999.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class QuantityWatcher implements TextWatcher {
    final ProductEditController controller;
    final int minValue;

    public QuantityWatcher(ProductEditController controller) {
        this.controller = controller;
        this.minValue = 1;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) return;
        // parseDouble needs numeric text; for example, "0" becomes "1", and the replacement
        // re-enters the watcher, which then passes.
        if (Double.parseDouble(s.toString()) < minValue) {
            s.clear();
            s.append(minValue + "");
        }
        // Length, not value, sets the upper cap, so a nine-character entry such as "123456789"
        // becomes "99999999".
        if (s.length() > 8) {
            s.clear();
            s.append("99999999");
        }
    }
}
