/*
 * Asks the user to verify the phone number currently bound to the account by entering a code.
 * onViewCreated sets up the title bar, the code field, a 60-second countdown timer, and listeners
 * on the title bar, the keyboard action and the get-code button. verifyCode posts the phone and
 * the typed code with a loading indicator, and CheckPhoneNetListener receives the result. The host
 * activity must implement CheckPhoneListener, because onAttach casts to it. onDestroyView stops
 * the timer and cancels both pending requests by their API names.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.widget.TitleBar;

public final class CheckPhoneFragment extends BaseFragment{

    /**
     * Filled from the "param1" argument, then shown in the hint and sent along with the code.
     */
    String phone;
    private String param2;
    /**
     * Set to the host activity in onAttach and cleared in onDetach, so it is null while the
     * fragment is detached.
     */
    CheckPhoneListener listener;
    EditText codeInput;
    TextView getCodeButton;
    private TextView bindPhoneHint;
    VerifyCountDownTimer countDownTimer;

    /**
     * Counts down on the get-code button while the user waits to request another code. When it
     * finishes, it restores the button's clickable state, style, background and retry text.
     */
    final class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer() {
            // The total is 60000 ms with a tick every 1000 ms. For example, at 42300 ms left,
            // onTick shows "42s", because the long division drops the remainder.
            super(60000L, 1000L);
        }

        public final void onFinish() {
            // onFinish also runs from onDestroyView, so it checks that the button exists before
            // restyling it.
            if (getCodeButton != null) {
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setTextAppearance(getContext(), R.style.b_btn6);
                getCodeButton.setBackgroundResource(R.drawable.b_btn6_bg_selector);
                getCodeButton.setText("重新\n获取验证码");
            }
        }

        public final void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000L + "s");
        }
    }

    /**
     * Serves both as the API name of the verify request and as the tag that onDestroyView uses to
     * cancel it.
     */
    private String getPhoneApi = "Bll.Boss.User.User.getPhone";

    /**
     * Stores both values in the arguments bundle rather than in fields, so onCreate can read them
     * back when the fragment is recreated.
     */
    public static CheckPhoneFragment newInstance(String param1, String param2) {
        CheckPhoneFragment fragment = new CheckPhoneFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement CheckPhoneListener.
        this.listener = (CheckPhoneListener) activity;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, phone stays null, and the hint then reads "null" through string
        // concatenation.
        if (getArguments() != null) {
            this.phone = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_checkphone_fragment, container, false);
    }

    public final void onDestroyView() {
        if (this.countDownTimer != null) {
            // CountDownTimer.cancel does not call onFinish. Calling onFinish first puts the button
            // back in its enabled state before the timer stops.
            this.countDownTimer.onFinish();
            this.countDownTimer.cancel();
        }

        // Both requests are tagged with their API names, so cancelAll drops any still in flight
        // and their listeners never fire for a destroyed view.
        VolleyManager.getRequestQueue().cancelAll(this.sendVerificationApi);
        VolleyManager.getRequestQueue().cancelAll(this.getPhoneApi);
        super.onDestroyView();
    }

    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Also used as a cancel tag in onDestroyView.
     */
    String sendVerificationApi = "Bll.Boss.User.User.sendVerification";
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (new TitleBar(this.getActivity())).setTitle("验证手机号").attach(this.getActivity()).setRightText("下一步")
                .setRightClickListener(new SubmitCodeClickListener(this)).setLeftClickListener(
                new CloseClickListener(this));
        this.codeInput = (EditText) view.findViewById(R.id.inputcode);
        this.bindPhoneHint = (TextView) view.findViewById(R.id.bindphone);
        this.getCodeButton = (TextView) view.findViewById(R.id.getCode);
        this.bindPhoneHint.setHint("当前绑定手机号:" + this.phone);
        // The timer is only created here. Nothing in this method starts it.
        this.countDownTimer = new VerifyCountDownTimer();
        this.codeInput.setOnEditorActionListener(new SubmitCodeEditorActionListener(this));
        this.getCodeButton.setOnClickListener(new SendCodeClickListener(this));
        KeyboardUtils.showKeyboard(this.codeInput, 500);
    }

    /**
     * Sends the bound phone and whatever text is in the code field; this method does not check it.
     * The response reaches CheckPhoneNetListener through a CommonNetListener tagged with
     * getPhoneApi.
     */
    public final void verifyCode() {
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("phone", this.phone);
        params.put("code", this.codeInput.getText().toString());
        this.showLoading("正在验证...");
        new PostRequest(this.getActivity(),
                this.getPhoneApi, params, new CommonNetListener(this.getPhoneApi, new CheckPhoneNetListener(this)));
    }

    /**
     * The host activity implements this interface so it can be told when verification succeeds.
     */
    interface CheckPhoneListener {
        void onPhoneVerified();
    }
}
