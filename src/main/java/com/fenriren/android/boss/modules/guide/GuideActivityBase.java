/*
 * Holds the guide screen's state: four background drawables, the pager, indicator and start
 * button, the page list, and one pager adapter built on this activity. A subclass must find the
 * views and fill pageViews. Selecting a page shows the start button only on the last page. A tap
 * on that button goes to SplashRouter.goNext unless ClickUtil reports a fast click.
 */
package com.fenriren.android.boss.modules.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.launch.controler.SplashRouter;
import com.fenriren.android.boss.utils.ClickUtil;
import com.fenriren.android.boss.widget.circleindicator.CircleIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class GuideActivityBase extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * There is one guide page per drawable, so the page count and the last index both come from
     * this array.
     */
    static final int[] guideImages = {
            R.drawable.bg_guide01,
            R.drawable.bg_guide02,
            R.drawable.bg_guide03,
            R.drawable.bg_guide04,
    };
    ViewPager viewPager;
    CircleIndicator indicator;
    Button startButton;
    /**
     * This stays null until a subclass fills it. The adapter reads it in getCount, so it must be
     * filled before the pager gets the adapter.
     */
    List<View> pageViews;
    /**
     * Built when the field is set up, before any views exist. It only reads pageViews later, when
     * the pager asks for pages.
     */
    PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    @Override
    public void onClick(View view) {
        // The tap is reported before the fast-click check, so ignored taps are reported too.
        NBSEventTrace.onClickEvent(view);
        if (!ClickUtil.isFastClick()) {
            SplashRouter.goNext(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four pages, position 3 shows the button and positions 0 to 2 hide it. GONE also
        // frees its layout space.
        if (position == pageViews.size() - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
