/*
 * Decides which screen follows the splash: the guide on first launch, otherwise login when no
 * token is held, otherwise main. Each route starts the next activity and then finishes the current
 * one, so Back does not return to it. goNext reuses the same login-or-main check that
 * routeToGuideOrNext falls through to once the first-run flag is set.
 */
package com.fenriren.android.boss.modules.launch.controler;

import android.app.Activity;
import android.content.Intent;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.guide.GuideActivity_;
import com.fenriren.android.boss.modules.home.MainActivity_;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.StringUtils;

public final class SplashRouter {
    public static void routeToGuideOrNext(Activity activity) {
        if (PrefUtils.getBoolean(activity, "isNotFirst", false)) {
            routeToLoginOrMain(activity);
            return;
        }
        // The flag is written before the guide opens, so any later call skips the guide even if
        // the user leaves it early.
        PrefUtils.putBoolean(activity, "isNotFirst", true);
        activity.startActivity(new Intent(activity, GuideActivity_.class));
        activity.finish();
    }

    public static void routeToLoginOrMain(Activity activity) {
        if (StringUtils.isEmpty(AppConfig.token)) {
            activity.startActivity(new Intent(activity, LoginActivity_.class));
            activity.finish();
            return;
        }
        openMainActivity(activity);
    }

    /**
     * The guide's start button leads on to login, or to main when a token is saved.
     */
    public static void goNext(Activity activity) {
        routeToLoginOrMain(activity);
    }

    public static void openMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity_.class));
        activity.finish();
    }
}
