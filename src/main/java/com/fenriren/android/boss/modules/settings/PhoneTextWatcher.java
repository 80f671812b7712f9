/*
 * Keeps the get-code view's look and state in step with the phone field's text.
 */
package com.fenriren.android.boss.modules.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenriren.android.boss.R;

final class PhoneTextWatcher implements TextWatcher {
    final ModifyPhoneFragment fragment;

    PhoneTextWatcher(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: a text of 11 characters starting with 1 unlocks the view, but only while the
        // timer is not running; 10 characters, or any text during the countdown, keeps it locked.
        if (TextUtils.isEmpty(s) || !s.toString().startsWith("1") || s.length() != 11 || fragment.codeTimer.running) {
            fragment.getCodeView.setTextAppearance(fragment.getContext(), R.style.b_btn7);
            fragment.getCodeView.setBackgroundResource(R.drawable.b_btn7_bg_normal);
            fragment.getCodeView.setClickable(false);
            fragment.getCodeView.setEnabled(false);
        } else {
            // Enabled and clickable are set together with the style so the view looks and acts the
            // same.
            fragment.getCodeView.setEnabled(true);
            fragment.getCodeView.setClickable(true);
            fragment.getCodeView.setTextAppearance(fragment.getContext(), R.style.b_btn6);
            fragment.getCodeView.setBackgroundResource(R.drawable.b_btn6_bg_selector);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
