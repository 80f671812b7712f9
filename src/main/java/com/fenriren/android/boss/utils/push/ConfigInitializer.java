/*
 * Keeps the push on/off choice in a static flag that is mirrored to preferences, and uses it to
 * drive a push agent created on first use. At launch, init restores the saved flag. After changing
 * pushEnabled, callers call applyPushSetting, which saves the flag and switches the agent to
 * match.
 */
package com.fenriren.android.boss.utils.push;

import android.content.Context;

import com.fenriren.android.boss.utils.PrefUtils;
import com.umeng.message.PushAgent;

/**
 * Holds the push agent (set in AppApplication) and turns push on or off as the settings say.
 */
public final class ConfigInitializer {

    private static final ConfigInitializer instance = new ConfigInitializer();

    // The user's push setting, kept in prefs "push_enabled"
    public static boolean pushEnabled = true;

    public PushAgent pushAgent;

    private ConfigInitializer() {
    }

    public static ConfigInitializer getInstance() {
        return instance;
    }

    // Reads the saved push setting at launch and applies it
    public void init(Context context) {
        pushEnabled = PrefUtils.getBoolean(context, "push_enabled", true);
        applyPushSetting(context);
    }

    // Saves pushEnabled and enables or disables the push agent to match
    public void applyPushSetting(Context context) {
        PrefUtils.putBoolean(context, "push_enabled", pushEnabled);
        // The agent is created from the application context on first use, unless it was set
        // earlier.
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(context.getApplicationContext());
        }
        if (pushEnabled) {
            pushAgent.enable();
        } else {
            pushAgent.disable();
        }
    }
}
