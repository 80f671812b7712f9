/*
 * Handles the startup init reply on the launch screen. A successful reply is parsed into an
 * InitEntity. Its clear_cache flag can wipe local data first, and then need_update decides between
 * an update dialog and routing on through SplashRouter. Network failures and any exception while
 * handling the reply go to onErrorResponse, which routes to login or main without an update check.
 * The dialog listeners receive this object, so they can reach the activity and the UpdateListener
 * kept here.
 */
package com.fenriren.android.boss.modules.launch.controler;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.launch.LaunchActivity;
import com.fenriren.android.boss.modules.launch.download.UpdateListener;
import com.fenriren.android.boss.modules.launch.entity.InitEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.cache.CacheCleaner;
import com.fenriren.android.boss.utils.logger.Logger;

import java.io.File;

/**
 * Handles the reply to the startup init request for LaunchActivity. Every outcome ends in a route
 * to the next screen or in an update dialog.
 */
public final class InitReplyListener implements NetListener {
    final LaunchActivity activity;
    /**
     * Not used directly here; it is reached through this object by UpdateForceListener and
     * UpdateOptionalListener.
     */
    final UpdateListener listener;

    public InitReplyListener(LaunchActivity activity, UpdateListener updateListener) {
        this.activity = activity;
        this.listener = updateListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // On a network failure or unparsable data, the update check is skipped and the app goes
        // straight to login or main. The guide is never shown on this path.
        Logger.tag(LaunchActivity.TAG).log(volleyError.getMessage());
        SplashRouter.routeToLoginOrMain(this.activity);
    }

    @Override
    public final void onResponse(Object response) {
        // Exceptions from parsing, cleanup and the dialogs are all caught below.
        try {
            Logger.tag(LaunchActivity.TAG).log(response.toString());
            // Gson maps JSON keys onto InitEntity fields. A null result or any exception below
            // falls through to the catch.
            InitEntity initEntity = new Gson().fromJson(response.toString(), InitEntity.class);
            // Flags are compared with "YES".equals, so a missing field counts as no.
            if ("YES".equals(initEntity.clear_cache)) {
                // wipe the app's cached and stored data
                String[] paths = {""};
                // Cleanup runs in order: internal cache dir, external cache, databases, shared
                // preferences, then the files dir. It runs before the update check, so it happens
                // whether or not an update is offered.
                CacheCleaner.deleteRecursive(this.activity.getCacheDir());
                CacheCleaner.clearExternalCache(this.activity);
                CacheCleaner.clearDatabases(this.activity);
                CacheCleaner.clearSharedPrefs(this.activity);
                CacheCleaner.deleteRecursive(this.activity.getFilesDir());
                for (String path : paths) {
                    CacheCleaner.deleteRecursive(new File(path));
                }
            }
            if ("YES".equals(initEntity.need_update)) {
                // Any update_type other than "FORCE", null included, gets the dismissible dialog.
                if ("FORCE".equals(initEntity.update_type)) {
                    // Both dialogs show the server's content text. Each dialog listener gets this
                    // object and the parsed entity.
                    DialogUtils.showConfirmDialog(this.activity, "更新提示", initEntity.content, "立即更新", "退出", new UpdateForceListener(this, initEntity));
                } else {
                    DialogUtils.showConfirmDialog(this.activity, "更新提示", initEntity.content, "立即更新", "下次再说", new UpdateOptionalListener(this, initEntity));
                }
            } else {
                // Only this path may show the guide; the error path skips it.
                SplashRouter.routeToGuideOrNext(this.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing or handling failures go through the error path, so the user still leaves the
            // splash screen.
            onErrorResponse(new VolleyError("服务器数据异常"));
        }
    }
}
