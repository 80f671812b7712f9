/*
 * Callback run when the user confirms a dialog; it carries no data.
 */
package com.fenriren.android.boss.modules.order.callback;

public interface OnConfirmListener {

    void onConfirm();
}
