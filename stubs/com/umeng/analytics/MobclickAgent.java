// Stand-in for Umeng analytics' MobclickAgent (not served): page events are only counted here.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    /** Number of screens currently resumed. */
    public static int resumed;

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
