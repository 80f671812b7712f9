// Stand-in for Umeng push's UmengNotificationClickHandler: called when a push notification is tapped.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** Entry point for a tap: custom actions go to dealWithCustomAction, others launch the app. */
    public void handleMessage(Context context, UMessage msg) {
        if (msg.custom != null) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    /**
     * Empty here, so a tap opens nothing; Umeng's launchApp starts the app's launcher activity.
     */
    public void launchApp(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
