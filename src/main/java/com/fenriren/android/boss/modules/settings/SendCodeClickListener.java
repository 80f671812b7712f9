/*
 * Click handler that asks the server to send a verification code to CheckPhoneFragment's phone. It
 * disables the clicked view at once, shows a loading dialog and posts the phone number to
 * sendVerificationApi. The anonymous NetListener then finishes the request. On error it restores
 * getCodeButton's active style and ends the countdown. On success it keeps the button in its
 * disabled style, shows a toast and starts countDownTimer.
 */
package com.fenriren.android.boss.modules.settings;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SendCodeClickListener
    implements android.view.View.OnClickListener
{

    SendCodeClickListener(CheckPhoneFragment checkphonefragment)
    {
        fragment = checkphonefragment;
    }

    @Override
    public final void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // The view is disabled before the request, so a second tap cannot send another code while
        // the first is pending.
        view.setClickable(false);
        view.setEnabled(false);
        // The request body has the single key phone, read from the fragment at click time.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", fragment.phone);
        fragment.showLoading("\u83B7\u53D6\u9A8C\u8BC1\u7801...");
        // The API path goes both to PostRequest and to CommonNetListener, which wraps the inner
        // listener below.
        new PostRequest(fragment.getActivity(), fragment.sendVerificationApi, map, new CommonNetListener(fragment.sendVerificationApi, new NetListener() {

            @Override
            public void onErrorResponse(VolleyError volleyerror)
            {
                fragment.getCodeButton.setTextAppearance(fragment.getContext(), R.style.b_btn6);
                fragment.getCodeButton.setBackgroundResource(R.drawable.b_btn6_bg_selector);
                fragment.getCodeButton.setClickable(true);
                fragment.getCodeButton.setEnabled(true);
                // onFinish is called directly so the countdown's end state applies at once on
                // failure.
                fragment.countDownTimer.onFinish();
                DialogUtils.dismissLoading();
            }

            @Override
            public void onResponse(Object obj1)
            {
                DialogUtils.dismissLoading();
                // On success the button takes the disabled b_btn7 style, and the countdown started
                // below runs from that state.
                fragment.getCodeButton.setTextAppearance(fragment.getContext(), R.style.b_btn7);
                fragment.getCodeButton.setBackgroundResource(R.drawable.b_btn7_bg_normal);
                fragment.getCodeButton.setClickable(false);
                fragment.getCodeButton.setEnabled(false);
                fragment.showToast("\u9A8C\u8BC1\u7801\u83B7\u53D6\u6210\u529F");
                fragment.countDownTimer.start();
            }

        }
));
    }

    final CheckPhoneFragment fragment;
}
