/*
 * Handles a tap on a contact link in AccountAdapter. It first reports the click to NBSEventTrace,
 * then shows a confirm dialog with the row's mobile number. It hands itself to CallDialogCallback,
 * so confirming dials that same number.
 */
package com.fenriren.android.boss.modules.paymentdays.adapter;

import android.view.View;

import com.fenriren.android.boss.modules.paymentdays.entity.AccountInfoEntity;
import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CallClickListener implements View.OnClickListener {

    final AccountAdapter adapter;
    final AccountInfoEntity.Commercial commercial;

    CallClickListener(AccountAdapter adapter, AccountInfoEntity.Commercial commercial) {
        this.adapter = adapter;
        this.commercial = commercial;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        DialogUtils.showConfirmDialog(adapter.activity, "", "联系电话：" + commercial.mobile,
                "拨打", "取消", new CallDialogCallback(this));
    }
}
