// Stand-in for Alibaba OSS 1.x's OSSLog.
package com.alibaba.sdk.android.oss.util;

public final class OSSLog {
    public static boolean enabled = true;

    private OSSLog() {
    }

    public static void disableLog() {
        enabled = false;
    }
}
