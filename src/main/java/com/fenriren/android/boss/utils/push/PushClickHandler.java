/*
 * Sends every notification tap, whether the default launch or a custom action, to the same
 * home-screen intent.
 */
package com.fenriren.android.boss.utils.push;

import android.content.Context;
import android.content.Intent;

import com.fenriren.android.boss.modules.home.MainActivity_;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * A tapped push opens home with "from"="push", which goes on to the order list.
 */
public final class PushClickHandler extends UmengNotificationClickHandler {
    final ConfigInitializer config;

    public PushClickHandler(ConfigInitializer config) {
        this.config = config;
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        openOrders(context);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        openOrders(context);
    }

    /**
     * Both overrides go through this one method, so both paths always carry the same extra and
     * flags.
     */
    void openOrders(Context context) {
        Intent intent = new Intent(context, MainActivity_.class);
        intent.putExtra("from", "push");
        // A new home in place of the one on the stack (if any), so it reads "from" whatever is on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
