/*
 * Builds and shows the app's dialogs: a custom two-button confirm dialog, MaterialDialog-based
 * one-button dialogs, and a single shared loading dialog. The loading dialog lives in a static
 * field, so showLoading and dismissLoading from any screen act on one instance, and a new one is
 * made only when the held one is gone, hidden, or its owner destroyed. The custom dialogs nest two
 * layouts: dialog_common_content holds the title and message and is placed inside the frame of
 * dialog_custom, which carries the buttons.
 */
package com.fenriren.android.boss.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.LoadingDialog;

public final class DialogUtils {
    /**
     * One loading dialog is shared by every caller, so showing and dismissing from different
     * screens act on the same instance.
     */
    private static LoadingDialog loadingDialog = null;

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
        // Returns null when the activity is missing or finishing, as the full overload does.
        return showConfirmDialog(activity, title, message, "确定", "取消", callback);
    }

    /**
     * Shows title (hidden when empty), message and two buttons; an empty negativeText leaves only
     * the confirm button. Back does not close it, so a button must be chosen.
     */
    public static Dialog showConfirmDialog(Activity activity, String title, String message, String positiveText,
            String negativeText, DialogCallback callback) {
        // Showing a window for a finishing activity can fail, so null is returned instead and
        // callers must check for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.core_dialog);
        View contentView = View.inflate(activity, R.layout.dialog_common_content, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        TextView messageText = (TextView) contentView.findViewById(R.id.tv_message);
        // Empty includes null, so a null title hides the row too.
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
        // The outer layout supplies the buttons and a frame that receives the title and message
        // view.
        View layout = View.inflate(activity, R.layout.dialog_custom, null);
        ((FrameLayout) layout.findViewById(R.id.flayout_container)).addView(contentView);
        Button confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
        // An empty positiveText keeps the button text from the layout.
        if (!TextUtils.isEmpty(positiveText)) {
            confirmButton.setText(positiveText);
        }
        if (TextUtils.isEmpty(negativeText)) {
            cancelButton.setVisibility(View.GONE);
            // The gap view is hidden together with the cancel button, leaving the confirm button
            // by itself.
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

    /**
     * 关闭加载窗
     */
    public static void dismissLoading() {
        // Any exception from dismissing is printed and ignored, so the call never fails for the
        // caller.
        try {
            // The reference is cleared only when the dialog was showing; showLoading makes a new
            // one in place of a hidden instance.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载窗
     */
    public static void showLoading(Activity activity) {
        // Follows the reuse rules of showLoadingWithMessage, so a dialog already showing keeps its
        // current text.
        showLoadingWithMessage(activity, "加载中...");
    }

    /**
     * 显示加载窗并设置文字提示
     */
    public static void showLoadingWithMessage(Activity activity, String msg) {
        // Any exception here is printed and swallowed, so a failure never reaches the caller.
        try {
            // A new dialog is created when none is held, or the one held was closed or its screen
            // destroyed (known from API 17), and the activity is not finishing. A showing dialog is
            // shown again, and msg is not applied to it.
            if ((loadingDialog == null || !loadingDialog.isShowing()
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && loadingDialog.getOwnerActivity().isDestroyed())
                    && !activity.isFinishing()) {
                // The new dialog takes over the static reference; a hidden previous instance is
                // dropped.
                loadingDialog = LoadingDialog.create(activity);
                loadingDialog.setCanceledOnTouchOutside(false);
                LoadingDialog.setMessage(msg);
            }
            // Reached on both branches, so a dialog already held is shown again even when no new
            // one was made.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示确认对话框（确定按钮）
     */
    public static void showConfirmDialog(Activity activity, String message, String positiveText,
            MaterialDialog.ButtonCallback callback) {
        // Returns without showing anything when activity is null or message is empty.
        if (null == activity || (TextUtils.isEmpty(null) && TextUtils.isEmpty(message)))
            return;
        // Only the positive button is set, so the dialog has one button whose press goes to
        // callback.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        if (!TextUtils.isEmpty(null))
            builder.title((CharSequence) null);
        if (!TextUtils.isEmpty(message))
            builder.content(message);
        builder.positiveText(positiveText);
        builder.callback(callback);
        // show builds and displays in one step; nothing is returned, so callers cannot dismiss
        // this dialog from code.
        builder.show();
    }

    /**
     * 展示自定义对话框（确定按钮）
     */
    public static void showCustomDialog(Activity activity, String message, String confirmText,
            MaterialDialog.ButtonCallback callback) {
        // Returns without showing anything when activity is null or message is empty.
        if (null == activity || (TextUtils.isEmpty(null) && TextUtils.isEmpty(message)))
            return;
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // Reuses the content and frame layouts of the custom confirm dialog, but inside a
        // MaterialDialog.
        View messageView = View.inflate(activity, R.layout.dialog_common_content, null);
        TextView tv_title = (TextView) messageView.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) messageView.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(null)) {
            tv_title.setText(null);
        }
        // The title row is always hidden, so only the message is shown.
        tv_title.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        View customView = View.inflate(activity, R.layout.dialog_custom, null);
        FrameLayout frameLayout_msg = (FrameLayout) customView.findViewById(R.id.flayout_container);
        frameLayout_msg.addView(messageView);
        Button btn_confirm = (Button) customView.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
        // The cancel button and the gap view are hidden, which leaves a single confirm button.
        btn_cancel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(confirmText))
            btn_confirm.setText(confirmText);
        customView.setBackgroundColor(Color.TRANSPARENT);
        customView.findViewById(R.id.view_gap).setVisibility(View.GONE);
        // false adds the custom view as it is, without wrapping it in a scroll view.
        builder.customView(customView, false);
        builder.callback(callback);
        BackKeyListener backListener = new BackKeyListener(callback);
        BackKeyCancelListener cancelListener = new BackKeyCancelListener();
        // Both listeners are registered on the builder, so they apply to the dialog built below.
        builder.cancelListener(cancelListener);
        builder.keyListener(backListener);
        // The dialog must exist before the confirm listener is made, because the listener holds
        // this instance.
        final MaterialDialog dialog = builder.build();
        // No positive text is set on the builder, so the layout's own confirm button is the one
        // shown and its click is wired by hand with the built dialog and callback.
        btn_confirm.setOnClickListener(new ButtonClickListener(callback, dialog));
        dialog.show();
    }
}
