/*
 * Lets the user enter a new phone number, request a verification code for it and submit the number
 * with the code. onViewCreated binds the views and wires helper listeners: a text watcher gates
 * the get-code view, a tap on it posts the verification request, and the title bar's right button
 * or the Done key on the code field calls submitPhoneChange. The requesting flag, shared with
 * those helpers, keeps one request in flight, and codeTimer drives the resend countdown. The host
 * activity must implement FragmentInteractionListener.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.widget.TitleBar;

/**
 * 修改手机号
 * Use the {@link ModifyPhoneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class ModifyPhoneFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; GetCodeClickListener refuses a new number equal to it.
     */
    String originalPhone;
    private String extraParam2;

    private String changePhoneApi = "Bll.Boss.User.User.changePhone";
    String sendVerificationApi = "Bll.Boss.User.User.sendVerification";


    /**
     * Set in onAttach and cleared in onDetach, so helpers must null-check it before calling.
     */
    FragmentInteractionListener listener;

    CodeCountDownTimer codeTimer;
    /**
     * Shared by submitPhoneChange and GetCodeClickListener, so a code request and a submit can't
     * be in flight at once.
     */
    boolean requesting = false;

    EditText phoneEdit;
    EditText codeEdit;
    TextView getCodeView;

    public ModifyPhoneFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 原手机号
     * @param param2 附加参数
     * @return A new instance of fragment ModifyPhoneFragment.
     */
    public static ModifyPhoneFragment newInstance(String param1, String param2) {
        ModifyPhoneFragment fragment = new ModifyPhoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // Clears the in-flight request flag
    static boolean resetRequesting(ModifyPhoneFragment fragment) {
        fragment.requesting = false;
        // Always returns false.
        return false;
    }

    public final void submitPhoneChange() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToast("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            showToast("请输入验证码");
            return;
        }
        // Checked after the field checks, so empty fields still get their toasts while a request
        // is pending.
        if (requesting) {
            return;
        }
        // Set before the loading dialog and the request, and left set here; the request's listener
        // chain has to clear it or later submits are ignored.
        requesting = true;
        DialogUtils.showLoading(getActivity());

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phoneEdit.getText().toString());
        map.put("code", codeEdit.getText().toString());
        new PostRequest(getActivity(), changePhoneApi, map, new CommonNetListener(changePhoneApi, new ModifyPhoneSubmitListener(this)));

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast at attach time with a message naming the activity, instead of failing
            // later at the first callback.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments originalPhone stays null, and GetCodeClickListener's equals check
        // would then throw.
        if (getArguments() != null) {
            originalPhone = getArguments().getString(ARG_PARAM1);
            extraParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment_modifyphone, container, false);
    }

    @Override
    public void onDestroyView() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to restore
        // the get-code view and clear running before the timer stops.
        if (codeTimer != null && codeTimer.running) {
            codeTimer.onFinish();
            codeTimer.cancel();
        }
        // Both requests are cancelled by their API strings so no reply reaches views that are
        // being destroyed.
        VolleyManager.getInstance().cancelAll(sendVerificationApi);
        VolleyManager.getInstance().cancelAll(changePhoneApi);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so helpers that check for null stop calling into a detached activity.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = (EditText) view.findViewById(R.id.newTel);
        codeEdit = (EditText) view.findViewById(R.id.code);
        getCodeView = (TextView) view.findViewById(R.id.getCode);

        codeTimer = new CodeCountDownTimer();
        codeEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));

        new TitleBar(getActivity()).setTitle("修改手机号").attach(getActivity())
                .setLeftClickListener(new CancelClickListener(this)).setRightText("保存")
                .setRightClickListener(new SubmitClickListener(this));

        // Starts locked; PhoneTextWatcher unlocks it once the number looks valid.
        getCodeView.setEnabled(false);
        getCodeView.setClickable(false);

        // Filters run in array order: non-digit insertions are dropped first, then the length is
        // capped at 11.
        phoneEdit.setFilters(new InputFilter[]{new DigitsOnlyFilter(this), new InputFilter.LengthFilter(11)});
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        getCodeView.setOnClickListener(new GetCodeClickListener(this));
    }

    /**
     * Implemented by the activity hosting this fragment.
     */
    public interface FragmentInteractionListener {
        void onClose();

        void onSwitchToCheckPhone();
    }

    /**
     * Counts down the resend wait shown on the get-code view. running is true from the first tick
     * until onFinish, and PhoneTextWatcher keeps the view locked while it is true.
     */
    final class CodeCountDownTimer extends CountDownTimer {
        boolean running;

        public CodeCountDownTimer() {
            // 60 seconds in total, ticking once a second.
            super(60 * 1000, 1000);
            running = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows as "45s".
            getCodeView.setText(millisUntilFinished / 1000 + "s");
            if (!running) {
                running = true;
            }
        }

        @Override
        public void onFinish() {
            // Skips all view work when getCodeView is null, so no view call is made without a
            // bound view.
            if (getCodeView != null) {
                getCodeView.setClickable(true);
                getCodeView.setEnabled(true);
                getCodeView.setText("重新\n获取验证码");
                getCodeView.setTextAppearance(getContext(), R.style.b_btn6);
                getCodeView.setBackgroundResource(R.drawable.b_btn6_bg_selector);
                if (running) {
                    running = false;
                }
            }
        }
    }

}
