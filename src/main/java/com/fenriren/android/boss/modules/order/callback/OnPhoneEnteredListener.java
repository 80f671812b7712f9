/*
 * Callback that receives the phone text accepted by the ship dialog, which may be empty.
 */
package com.fenriren.android.boss.modules.order.callback;

public interface OnPhoneEnteredListener {

    void onPhoneEntered(String phone);
}
