/*
 * Keeps the search button's label in line with the input: empty text shows cancel, and non-blank
 * text shows search, which SearchSubmitListener reads to pick its action.
 */
package com.fenriren.android.boss.modules.product;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    final ProductSearchFragment fragment;

    SearchTextWatcher(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text changes nothing. Typing a single space into an empty field leaves
        // the cancel label, so submitting then closes the search.
        if (TextUtils.isEmpty(s)) {
            fragment.searchButton.setText("取消");
        } else if (s.toString().trim().length() > 0) {
            fragment.searchButton.setText("搜索");
        }
    }
}
