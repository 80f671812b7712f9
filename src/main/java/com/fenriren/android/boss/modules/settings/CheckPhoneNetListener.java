/*
 * Reacts to the phone verification request by dismissing the loading dialog first. On error it
 * shows the VolleyError's message in a confirm dialog. On success it puts getCodeButton back into
 * its active style, ends the countdown and passes control to the fragment's listener, but only
 * when a listener is set. It reads and changes fields of the CheckPhoneFragment it was built with.
 */
package com.fenriren.android.boss.modules.settings;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;

/**
 * Handles the result of the phone verification request for CheckPhoneFragment.
 */
class CheckPhoneNetListener
    implements NetListener
{

    CheckPhoneNetListener(CheckPhoneFragment checkphonefragment)
    {
        outer = checkphonefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        DialogUtils.dismissLoading();
        // The error message becomes the dialog text, and CheckPhoneErrorCallback only dismisses
        // it, so the user stays on the fragment.
        DialogUtils.showConfirmDialog(outer.getActivity(), volleyerror.getMessage(), "\u786E\u5B9A", new CheckPhoneErrorCallback(this));
    }

    @Override
    public void onResponse(Object obj)
    {
        DialogUtils.dismissLoading();
        // This restores the active b_btn6 style and makes the button clickable, undoing the
        // disabled b_btn7 state that SendCodeClickListener sets.
        outer.getCodeButton.setTextAppearance(outer.getContext(), R.style.b_btn6);
        outer.getCodeButton.setBackgroundResource(R.drawable.b_btn6_bg_selector);
        outer.getCodeButton.setClickable(true);
        outer.getCodeButton.setEnabled(true);
        if(outer.listener != null)
        {
            // The countdown's finish handling runs at once instead of waiting for the timer, and
            // only when a listener exists.
            if(outer.countDownTimer != null)
                outer.countDownTimer.onFinish();
            outer.listener.onPhoneVerified();
        }
    }

    final CheckPhoneFragment outer;
}
