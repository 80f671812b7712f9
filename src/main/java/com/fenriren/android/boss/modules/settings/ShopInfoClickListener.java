/*
 * Opens the shop info screen with a transition from the shop info row. This happens only when the
 * network type is not "disconnect". Otherwise a network-error toast is shown.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ShopInfoClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    ShopInfoClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The constant on the left makes a null network type count as connected.
        if ("disconnect".equals(NetworkUtil.getNetworkType(activity))) {
            ToastUtils.show(activity, "网络异常，请检查网络是否畅通！", Toast.LENGTH_SHORT);
        } else {
            // The intent comes from the generated builder's intent field.
            ActivityExitUtils.startActivityWithTransition(activity, activity.shopInfoItem, activity.getResources().
                    getString(R.string.transition_shopinfo),
                    ShopInfoActivity_.intentBuilder(activity).intent);
        }
    }
}
