/*
 * Accepts an edit only when every inserted character is a digit; otherwise the whole insertion is
 * dropped.
 */
package com.fenriren.android.boss.modules.settings;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

final class DigitsOnlyFilter implements InputFilter {
    final ModifyPhoneFragment fragment;

    DigitsOnlyFilter(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A paste such as "12a4" is rejected in full, not trimmed to "124". An empty source is a
        // deletion, and returning "" for it still removes the range, so deleting keeps working.
        if (TextUtils.isEmpty(source) || !TextUtils.isDigitsOnly(source)) {
            return "";
        }
        return source;
    }
}
