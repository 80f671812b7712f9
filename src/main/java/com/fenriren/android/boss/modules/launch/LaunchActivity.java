/*
 * Base launch screen that resolves the analytics channel once in onCreate and then creates an
 * UpdateDownloader to run any APK update. The channel comes from ChannelHelper's static field,
 * then from preferences if it was saved for the same version code, and finally from
 * ChannelHelper.readChannel, whose result is stored along with that version code. onResume asks
 * the downloader to refresh its progress. onDestroy releases the downloader and cancels the
 * pending init request. A LaunchDoneEvent opens the main activity.
 */
package com.fenriren.android.boss.modules.launch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.launch.controler.SplashRouter;
import com.fenriren.android.boss.modules.launch.download.UpdateDownloader;
import com.fenriren.android.boss.modules.launch.event.LaunchDoneEvent;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.ChannelHelper;
import com.umeng.analytics.AnalyticsConfig;

public class LaunchActivity extends BaseActivity implements UpdateDownloader.DownloadView {
    public static final String TAG = LaunchActivity.class.getName();
    UpdateDownloader presenter;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String channel;
        // A non-empty static channel wins and skips all preference reads.
        if (!TextUtils.isEmpty(ChannelHelper.channel)) {
            channel = ChannelHelper.channel;
        } else {
            // The saved channel is only reused when it was stored for the current version
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            final int versionCode = ChannelHelper.getVersionCode(this);
            String savedChannel;
            // With a version code of -1 the saved channel is ignored, because no stored version
            // can be matched against it.
            if (versionCode == -1) {
                savedChannel = "";
            } else {
                final int savedVersion = preferences.getInt("cztchannel_version", -1);
                // Example: saved version 12 with running version 13 discards the stored channel,
                // which forces a fresh read below.
                if (savedVersion == -1 || versionCode != savedVersion) {
                    savedChannel = "";
                } else {
                    savedChannel = preferences.getString("cztchannel", "");
                }
            }
            // The static field is set even when the value is empty, so the next branch decides on
            // the value just loaded.
            ChannelHelper.channel = savedChannel;
            if (!TextUtils.isEmpty(savedChannel)) {
                channel = ChannelHelper.channel;
            } else {
                // Fallback read under the same key used in preferences. Only a non-empty result is
                // stored, so an empty read is tried again on the next launch.
                ChannelHelper.channel = ChannelHelper.readChannel(this, "cztchannel");
                if (!TextUtils.isEmpty(ChannelHelper.channel)) {
                    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putString("cztchannel", ChannelHelper.channel);
                    // Storing the version with the channel lets the check above drop the value
                    // after an app update.
                    editor.putInt("cztchannel_version", ChannelHelper.getVersionCode(this));
                    editor.commit();
                    channel = ChannelHelper.channel;
                } else {
                    channel = "";
                }
            }
        }
        // An empty string reaches the analytics SDK when no source yields a channel.
        AnalyticsConfig.setChannel(channel);
        // The downloader keeps this activity. onPrepare does nothing until startUpdate has created
        // its query helper, so an early resume is harmless.
        presenter = new UpdateDownloader(this);
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onRelease removes the enqueued download and unregisters only the receiver and observer
        // that startUpdate created.
        presenter.onRelease();
        // Drops any pending init request so its response is not delivered after the activity
        // is gone; a splash that only stopped still gets it and moves on.
        VolleyManager.getInstance().cancelAll("Bll.Boss.Store.Store.init");
    }

    /**
     * Event handler named by the onEventMainThread convention. Each LaunchDoneEvent opens the main
     * activity through SplashRouter.
     */
    public void onEventMainThread(final LaunchDoneEvent event) {
        SplashRouter.openMainActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-reads download progress once an update has started, so the dialog catches
        // up after time in the background.
        presenter.onPrepare();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
