package com.fenriren.android.boss.modules.settings;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils2;

/**
 * Handles the result of the phone verification request for SettingsCheckphoneFragment.
 */
class CheckPhoneNetListener
    implements NetListener
{

    CheckPhoneNetListener(SettingsCheckphoneFragment checkphonefragment)
    {
        outer = checkphonefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        SettingsCheckphoneFragment.access$6700();
        // The error message is shown unchanged, and the callback only closes the dialog.
        DialogUtils2.showConfirmDialog(outer.getActivity(), volleyerror.getMessage(), "\u786E\u5B9A", new CheckPhoneErrorCallback(this));
    }

    @Override
    public void onResponse(Object obj)
    {
        SettingsCheckphoneFragment.access$6800();
        outer.getCodeButton.setTextAppearance(outer.getContext(), R.style.b_btn6);
        outer.getCodeButton.setBackgroundResource(R.drawable.b_btn6_bg_selector);
        outer.getCodeButton.setClickable(true);
        outer.getCodeButton.setEnabled(true);
        // Without a listener the button is reset and nothing else happens. The countdown is
        // finished before the listener is told.
        if(outer.listener != null)
        {
            if(outer.countDownTimer != null)
                outer.countDownTimer.onFinish();
            outer.listener.onPhoneVerified();
        }
    }

    final SettingsCheckphoneFragment outer;
}
