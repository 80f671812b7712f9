/*
 * Concrete web activity wired through the androidannotations view-change notifier. onCreate copies
 * the mTitle and mUrl extras into the inherited fields, then sets the activity_web layout. Every
 * setContentView notifies the delegate, whose onViewChanged finds the progress bar and WebView and
 * runs initWebView. So the page loads inside setContentView, and the url and title extras read
 * there can still override the mTitle and mUrl values.
 */
package com.fenriren.android.boss.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenriren.android.boss.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseWebViewActivity_ extends BaseWebActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

    public BaseWebViewActivity_() {
        super();
    }

    private void initFromIntent() {
        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            if(extras.containsKey("mTitle")) {
                this.title = extras.getString("mTitle");
            }

            if(extras.containsKey("mUrl")) {
                this.url = extras.getString("mUrl");
            }
        }
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.progressBar = ((ProgressBar)hasViews.findViewById(R.id.web_view_top_progress));
        this.webView = ((WebView)hasViews.findViewById(R.id.web_view));
        this.initWebView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The delegate is current only while super.onCreate runs; registerOnViewChangedListener
        // adds this activity to that current notifier, which is the delegate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.delegate);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so url and title are set before any view work.
        this.initFromIntent();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the delegate still holds this listener, so
        // the notification reaches onViewChanged and initWebView.
        this.setContentView(R.layout.activity_web);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5, where back presses don't reach onBackPressed, is the first press
        // routed there by hand. On newer levels the key goes straight to BaseWebActivity's history
        // handling.
        if(!(SdkVersionHelper.getSdkInt() >= 5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields change; the WebView keeps its current page until a load runs.
        this.initFromIntent();
    }
}
