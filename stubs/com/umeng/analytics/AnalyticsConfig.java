// Stand-in for Umeng analytics' AnalyticsConfig (old SDK): keeps the channel the app reports.
package com.umeng.analytics;

public final class AnalyticsConfig {
    public static String channel;

    private AnalyticsConfig() {
    }

    public static void setChannel(String value) {
        channel = value;
    }
}
