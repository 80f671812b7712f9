/*
 * Submits the phone change when the code field's keyboard action is Done.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    final ModifyPhoneFragment fragment;

    PhoneEditorActionListener(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action id is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitPhoneChange();
        }
        // Returns false even after submitting, so the event is not consumed and the keyboard's
        // default handling still runs.
        return false;
    }
}
