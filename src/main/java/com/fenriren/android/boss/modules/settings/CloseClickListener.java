/*
 * Handles the close button for CheckPhoneFragment. It records the click with the NBS event tracer,
 * hides the soft keyboard for codeInput, then exits the host activity through ActivityExitUtils.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CloseClickListener
    implements android.view.View.OnClickListener
{

    CloseClickListener(CheckPhoneFragment checkphonefragment)
    {
        fragment = checkphonefragment;
    }

    @Override
    public final void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        KeyboardUtils.hideKeyboard(fragment.codeInput);
        ActivityExitUtils.exit(fragment.getActivity());
    }

    /**
     * The fragment whose codeInput and activity the click acts on.
     */
    final CheckPhoneFragment fragment;
}
