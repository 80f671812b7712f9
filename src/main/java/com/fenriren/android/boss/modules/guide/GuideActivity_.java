/*
 * Binds the guide screen's views after each content change, builds one plain View per guide
 * drawable, and wires the pager, indicator and start button. In onCreate, the code swaps in its
 * own notifier and registers itself, runs the parent onCreate, then restores the previous
 * notifier. Only after that does it set the layout. Each setContentView override calls
 * notifyViewChanged, which runs onViewChanged. So view lookup and wiring happen right after every
 * layout change.
 */
package com.fenriren.android.boss.modules.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.circleindicator.CircleIndicator;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideActivity_ extends GuideActivityBase implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier in onCreate.
     * notifyViewChanged runs them.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        indicator = (CircleIndicator) hasViews.findViewById(R.id.indicator);
        startButton = (Button) hasViews.findViewById(R.id.btn_start);
        viewPager = (ViewPager) hasViews.findViewById(R.id.vp_content);

        // The page list is rebuilt before setAdapter, so the adapter's getCount never sees a null
        // list. Each later setContentView call builds a fresh list of new Views.
        pageViews = new ArrayList<>();
        // With four drawables this makes four Views, one for each of pages 0 to 3. Each View uses
        // its drawable as its background.
        for (int i = 0; i < guideImages.length; i++) {
            View view = new View(this);
            view.setBackgroundResource(guideImages[i]);
            pageViews.add(view);
        }
        // The adapter is set only after pageViews is filled, and the indicator gets the pager
        // after that.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
        startButton.setOnClickListener(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is routed by hand, and repeats are ignored so a held key fires
        // once.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Registration while the
        // injector is current goes to the injector.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The earlier notifier is put back so later registrations outside this activity do not
        // land in this injector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap ends. The overridden setContentView then
        // triggers onViewChanged.
        this.setContentView(R.layout.guide_activity);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The injector calls onViewChanged with this activity, so findViewById runs against the
        // new layout.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }
}
