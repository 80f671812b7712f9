/*
 * Concrete splash screen built on LaunchActivity with AndroidAnnotations view-change plumbing.
 * onCreate installs its own notifier around the parent's setup and then sets the layout. Every
 * setContentView variant fires that notifier, which calls onViewChanged. That callback initializes
 * ConfigInitializer and posts the init request, whose reply goes through InitReplyListener and
 * LaunchUpdateListener and may start an update.
 */
package com.fenriren.android.boss.modules.launch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.launch.controler.InitReplyListener;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.push.ConfigInitializer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends LaunchActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that owns this activity's registration and fires onViewChanged after each content
     * change.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Swapping in viewBinder makes the next registration attach this activity to it rather
        // than to whichever notifier was current.
        final OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier leaves the registration on viewBinder intact.
        OnViewChangedNotifier.replaceNotifier(lastInjector);
        // Runs after super.onCreate, so the channel and presenter exist before onViewChanged sends
        // the init request.
        setContentView(R.layout.launch_activity_splash);
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Below API 5 the framework does not dispatch onBackPressed, so a first Back press is
        // routed there by hand. The key still reaches the default handling afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(final int id) {
        super.setContentView(id);
        // Each content change fires onViewChanged, so calling setContentView again sends another
        // init request.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    // Once the views are bound, sends the init request that decides about updates
    @Override
    public final void onViewChanged(final HasViews hasViews) {
        // Initialization gets the application context rather than this activity.
        final ConfigInitializer initializer = ConfigInitializer.getInstance();
        initializer.init(getApplicationContext());
        final LaunchUpdateListener updateListener = new LaunchUpdateListener(this);
        final Map<String,String> map = new HashMap<>();
        // Example: versionCode 12 is sent as the string "12". The device value is fixed.
        map.put("version", AppConfig.versionCode + "");
        map.put("device", "ANDROID");
        final InitReplyListener initReplyListener = new InitReplyListener(this, updateListener);
        // The method name is also the tag LaunchActivity.onDestroy cancels by, so keep the two
        // strings equal.
        new PostRequest(this, "Bll.Boss.Store.Store.init", map, new CommonNetListener("Bll.Boss.Store.Store.init", initReplyListener));
    }

}
