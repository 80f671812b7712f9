/*
 * On blur, rewrites a non-empty field using NumberFormatUtils with the "0.00" pattern.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenriren.android.boss.utils.NumberFormatUtils;

public final class PriceFormatListener implements View.OnFocusChangeListener {
    final ProductEditController controller;
    final EditText editText;

    public PriceFormatListener(ProductEditController controller, EditText editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus || TextUtils.isEmpty(editText.getText())) {
            return;
        }
        // Double.valueOf throws NumberFormatException on text that isn't a number, so the field
        // must hold numeric text when it loses focus.
        String priceStr = NumberFormatUtils.formatDecimal("0.00", Double.valueOf(editText.getText().toString()));
        editText.setText(priceStr);
    }
}
