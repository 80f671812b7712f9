/*
 * Handles the send-code request for ModifyPhoneFragment. On success it starts codeTimer and locks
 * getCodeView in the disabled b_btn7 style. On failure it shows a toast, unlocks the view in its
 * active b_btn6 style and runs the timer's finish handling. Both paths call resetRequesting on the
 * fragment and dismiss the loading dialog last.
 */
package com.fenriren.android.boss.modules.settings;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;

class ModifyPhoneSendCodeListener
    implements NetListener
{

    ModifyPhoneSendCodeListener(ModifyPhoneFragment modifyphonefragment)
    {
        outer = modifyphonefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // The view is unlocked on failure so the user can ask for a code again, and
        // codeTimer.onFinish is called directly to end the countdown display at once.
        outer.showToast("\u9A8C\u8BC1\u7801\u83B7\u53D6\u5931\u8D25,\u8BF7\u91CD\u65B0\u83B7\u53D6");
        outer.getCodeView.setClickable(true);
        outer.getCodeView.setEnabled(true);
        outer.getCodeView.setTextAppearance(outer.getContext(), R.style.b_btn6);
        outer.getCodeView.setBackgroundResource(R.drawable.b_btn6_bg_selector);
        outer.codeTimer.onFinish();
        ModifyPhoneFragment.resetRequesting(outer);
        DialogUtils.dismissLoading();
    }

    @Override
    public void onResponse(Object obj)
    {
        // The view is disabled while the countdown runs, so no second code request can start from
        // it.
        outer.codeTimer.start();
        outer.getCodeView.setTextAppearance(outer.getContext(), R.style.b_btn7);
        outer.getCodeView.setBackgroundResource(R.drawable.b_btn7_bg_normal);
        outer.getCodeView.setClickable(false);
        outer.getCodeView.setEnabled(false);
        ModifyPhoneFragment.resetRequesting(outer);
        DialogUtils.dismissLoading();
    }

    final ModifyPhoneFragment outer;
}
