/*
 * Handles a tap on the get-code view of ModifyPhoneFragment. It checks the entered number in order
 * (not empty, starts with 1 and has at least 11 characters, differs from the original), showing a
 * toast or dialog for the first failure. It then locks the view and sets the fragment's requesting
 * flag before posting the verification request, whose reply goes to ModifyPhoneSendCodeListener.
 */
package com.fenriren.android.boss.modules.settings;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class GetCodeClickListener implements View.OnClickListener {
    final ModifyPhoneFragment fragment;

    GetCodeClickListener(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (TextUtils.isEmpty(fragment.phoneEdit.getText())) {
            fragment.showToast("请输入新手机号");
            return;
        }
        // Example: "12345" starts with 1 but has only 5 characters, so it is refused.
        if (!fragment.phoneEdit.getText().toString().trim().startsWith("1") || fragment.phoneEdit.getText().toString().trim().length() < 11) {
            ToastUtils.show(fragment.getActivity(), "手机号码非法！", Toast.LENGTH_SHORT);
            return;
        }
        // originalPhone must be non-null here, or equals throws NullPointerException.
        if (fragment.originalPhone.equals(fragment.phoneEdit.getText().toString().trim())) {
            DialogUtils.showConfirmDialog(fragment.getActivity(), "新手机号不能与原手机号相同，请重新输入新手机号！", "确定", new ConfirmDialogCallback(fragment));
            return;
        }
        // Placed after validation, so invalid input still gets its message even while a request is
        // pending.
        if (fragment.requesting) {
            return;
        }
        DialogUtils.showLoading(fragment.getActivity());
        // Stays true until something clears it, such as ModifyPhoneFragment.resetRequesting; until
        // then further taps return early.
        fragment.requesting = true;
        fragment.getCodeView.setEnabled(false);
        fragment.getCodeView.setClickable(false);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", fragment.phoneEdit.getText().toString());
        new PostRequest(fragment.getActivity(), fragment.sendVerificationApi, map, new CommonNetListener(fragment.sendVerificationApi, new ModifyPhoneSendCodeListener(fragment)));
    }
}
