package com.fenriren.android.boss.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;

public final class DialogUtils {

    /**
     * Button callbacks of the dialogs below; each one dismisses the dialog itself.
     */
    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    private DialogUtils() {
    }

    // A confirm dialog with "确定" and "取消"
    public static Dialog showConfirmDialog(Activity activity, String title, String message, DialogCallback callback) {
        return showConfirmDialog(activity, title, message, "确定", "取消", callback);
    }

    /**
     * Shows title (hidden when empty), message and two buttons; an empty negativeText leaves only
     * the confirm button. Back does not close it, so a button must be chosen.
     */
    public static Dialog showConfirmDialog(Activity activity, String title, String message, String positiveText,
            String negativeText, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.core_dialog);
        View contentView = View.inflate(activity, R.layout.dialog_common_content, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        TextView messageText = (TextView) contentView.findViewById(R.id.tv_message);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(message);
        }
        View layout = View.inflate(activity, R.layout.dialog_custom, null);
        ((FrameLayout) layout.findViewById(R.id.flayout_container)).addView(contentView);
        Button confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(positiveText)) {
            confirmButton.setText(positiveText);
        }
        if (TextUtils.isEmpty(negativeText)) {
            cancelButton.setVisibility(View.GONE);
            layout.findViewById(R.id.view_gap).setVisibility(View.GONE);
        } else {
            cancelButton.setText(negativeText);
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(callback, dialog));
        cancelButton.setOnClickListener(new CancelClickListener(callback, dialog));
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
