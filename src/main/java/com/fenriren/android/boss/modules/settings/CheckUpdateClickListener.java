/*
 * Asks the server whether a newer app version exists, showing a loading dialog while the request
 * runs. The response passes through CommonNetListener to UpdateControllerListener. That listener
 * holds a SettingsUpdateListener, which can start an optional update on this activity.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

final class CheckUpdateClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    CheckUpdateClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        SettingsUpdateListener updateListener = new SettingsUpdateListener(activity);
        DialogUtils.showLoading(activity);
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" sends the version code as a decimal string. For example, 12 is
        // sent as "12". The device field is always ANDROID.
        params.put("version", "" + AppConfig.versionCode);
        params.put("device", "ANDROID");
        UpdateControllerListener netListener = new UpdateControllerListener(activity, updateListener);
        // The same API name serves as the request method and as the CommonNetListener tag.
        new PostRequest(activity, "Bll.Boss.Store.Store.checkUpdate", params,
                new CommonNetListener("Bll.Boss.Store.Store.checkUpdate", netListener));
    }
}
