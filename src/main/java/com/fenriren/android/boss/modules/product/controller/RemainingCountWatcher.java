/*
 * Counts down the characters left out of 60 in a text field. The counter is revealed only in the
 * last ten and only while the field has focus.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class RemainingCountWatcher implements TextWatcher {
    final ProductEditController controller;
    final TextView countView;
    final EditText editText;

    public RemainingCountWatcher(ProductEditController controller, TextView countView, EditText editText) {
        this.controller = controller;
        this.countView = countView;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Clearing the field returns early, so the counter keeps its last text and visibility.
        if (TextUtils.isEmpty(s)) return;
        // For example, 52 characters leave 8 and show the count. At 60 or more, the limit message
        // replaces the text but the visibility is left unchanged.
        int remainingCount = 60 - s.length();
        if (remainingCount <= 10 && remainingCount > 0) {
            countView.setText("还可输入" + remainingCount + "个字符");
            if (countView.getVisibility() != View.VISIBLE && editText.hasFocus()) {
                countView.setVisibility(View.VISIBLE);
            }
        } else if (remainingCount <= 0) {
            countView.setText("最多60个字符");
        } else if (remainingCount > 10 && countView.getVisibility() != View.INVISIBLE) {
            countView.setVisibility(View.INVISIBLE);
        }
    }
}
