/*
 * Dialog callback for the ship dialog. On confirm it reads the phone field and either rejects a
 * malformed number with a toast, keeping the dialog open, or hides the keyboard, closes the dialog
 * and passes the text on. On cancel it only hides the keyboard and closes the dialog.
 */
package com.fenriren.android.boss.modules.order.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import com.fenriren.android.boss.modules.order.callback.OnPhoneEnteredListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.utils.ToastUtils;

final class ShipDialogListener implements DialogUtils.DialogCallback {

    final EditText phoneInput;
    final Activity activity;
    final OnPhoneEnteredListener callback;
    final String b2bCode;

    ShipDialogListener(final EditText phoneInput, final Activity activity,
                       final OnPhoneEnteredListener callback, final String b2bCode) {
        this.phoneInput = phoneInput;
        this.activity = activity;
        this.callback = callback;
        this.b2bCode = b2bCode;
    }

    @Override
    public void onConfirm(final Dialog dialog) {

        String phoneNumber = phoneInput.getText().toString();
        //判断输入的手机号格式是否正确
        if (!StringUtils.isEmpty(phoneNumber) && !phoneNumber.trim().matches("1\\d{10}")) {
            ToastUtils.show(activity, "手机号码格式不正确", Toast.LENGTH_SHORT);
        } else {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(phoneInput);
            dialog.dismiss();

            if (callback != null) {
                // The untrimmed text is passed on, so surrounding spaces reach the callback.
                callback.onPhoneEntered(phoneNumber);
            }
        }
    }

    @Override
    public void onCancel(final Dialog dialog) {
        //隐藏键盘
        KeyboardUtils.hideKeyboard(phoneInput);
        // The keyboard is hidden before dismissing so it does not stay open after the dialog
        // closes.
        dialog.dismiss();
    }
}
