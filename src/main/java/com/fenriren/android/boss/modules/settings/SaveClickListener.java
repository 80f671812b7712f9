/*
 * Hides the keyboard and then closes the fragment's activity when the bound view is clicked.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Leaves the host activity and saves nothing.
 */
final class SaveClickListener implements View.OnClickListener {
    final ModifyPhoneFragment fragment;

    SaveClickListener(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Hidden first, while the activity and its window are still there.
        KeyboardUtils.hideKeyboard(fragment.codeEdit);
        ActivityExitUtils.exit(fragment.getActivity());
    }
}
