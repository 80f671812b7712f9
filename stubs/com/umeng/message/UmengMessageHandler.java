// Stand-in for Umeng push's UmengMessageHandler: called with each arriving message; no-op by default.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** Entry point for an arriving message: custom payloads go to dealWithCustomMessage. */
    public void handleMessage(Context context, UMessage msg) {
        if (msg.custom != null) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * Empty here, so nothing is shown; Umeng's default posts the message as a status-bar
     * notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
