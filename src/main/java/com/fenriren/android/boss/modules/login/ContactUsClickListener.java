/*
 * Reacts to a tap on the contact text by recording the click with NBSEventTrace and then opening a
 * confirm dialog that shows the counsel number. The dialog has a dial and a cancel button, both
 * handled by CallPhoneListener.
 */
package com.fenriren.android.boss.modules.login;

import android.view.View;

import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ContactUsClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    ContactUsClickListener(LoginActivity_ loginActivity_) {
        this.activity = loginActivity_;
    }

    @Override
    public final void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        DialogUtils.showConfirmDialog(this.activity, "", "联系电话：" + this.activity.controller.counselPhone, "拨打", "取消", new CallPhoneListener(this.activity));
    }
}
