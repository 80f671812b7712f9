/*
 * Binds the home screen and reads an optional "from" extra into fromSource. After each layout
 * change, onViewChanged finds the views and registers with StatusBarHelper. On API 19 only, it
 * makes the status bar translucent and colors a tint view. It then builds a title bar with a
 * right-side settings entry and sends three click targets to this activity. It also sets up
 * pull-to-refresh, a three-column spaced grid with a scroll listener, and the statistics list.
 * Last, it calls refresh on HomeActivity. onCreate reads the extra, runs the parent onCreate with
 * this class's notifier current, restores the previous notifier, and only then sets the layout,
 * which triggers the binding.
 */
package com.fenriren.android.boss.modules.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.TintManager;
import com.fenriren.android.boss.utils.statusbar.StatusBarHelper;
import com.fenriren.android.boss.widget.TitleBar;
import com.fenriren.android.boss.widget.recycleview.GridSpaceDecoration;
import com.fenriren.android.boss.widget.recycleview.StatisticsLayoutManager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends HomeActivity implements HasViews, OnViewChangedListener {

    /**
     * The notifier current during onCreate. Each setContentView override fires it so onViewChanged
     * runs after every layout change.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * The "from" extra is stored in fromSource; a missing bundle or key leaves it unchanged.
     */
    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        if (extras.containsKey("from")) {
            this.fromSource = extras.getString("from");
        }
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        loadingLayout = (LinearLayout) hasViews.findViewById(R.id.loading);
        retryButton = (Button) hasViews.findViewById(R.id.btn_refresh);
        gridList = (RecyclerView) hasViews.findViewById(R.id.rv_home_content);
        errorLayout = (RelativeLayout) hasViews.findViewById(R.id.fl_net_error);
        checkNetButton = (Button) hasViews.findViewById(R.id.btn_check_net);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipe_container);
        statisticsList = (RecyclerView) hasViews.findViewById(R.id.rv_home_statistics);
        contentLayout = (RelativeLayout) hasViews.findViewById(R.id.rlayout_content);

        // StatusBarHelper is initialized before this activity registers with it.
        StatusBarHelper.init();
        StatusBarHelper.register(this);
        // This runs only when the device API level equals KITKAT (19), not on later versions.
        // Other versions skip the translucent bar and tint view.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing the flag keeps every window flag that is already set.
            winParams.flags |= bits;
            win.setAttributes(winParams);

            TintManager tintManager = new TintManager(this);
            tintManager.statusBarTintEnabled = true;
            // Each use of statusBarTintView is guarded by statusBarAvailable. When it is false,
            // enabling the tint has no visible effect here.
            if (tintManager.statusBarAvailable) {
                tintManager.statusBarTintView.setVisibility(View.VISIBLE);
            }
            int color = getResources().getColor(R.color.statistics_black);
            if (tintManager.statusBarAvailable) {
                tintManager.statusBarTintView.setBackgroundColor(color);
            }
        }

        RelativeLayout titleBarRightLayout;
        TextView titleBarRightText;

        TitleBar titleBar = new TitleBar(this);
        // The right-side layout and text are looked up in the title bar's own rootView, not in the
        // activity layout, and both are made visible.
        titleBarRightLayout = (RelativeLayout) titleBar.rootView
                .findViewById(R.id.titlebar_rlayout_right_home);
        titleBarRightLayout.setVisibility(View.VISIBLE);
        titleBarRightText = (TextView) titleBar.rootView
                .findViewById(R.id.titlebar_tv_right_home);
        titleBarRightText.setVisibility(View.VISIBLE);
        titleBar.setTitle("示例商城");
        // The same color resource is used for the status bar tint, so the two bars match.
        int color = getResources().getColor(R.color.statistics_black);
        titleBar.titleLayout.setBackgroundColor(color);
        titleBarRightLayout.setBackgroundResource(R.drawable.include_title_back_mainactivity_selector);
        titleBarRightText.setText("设置");

        // The title bar's right side, the retry button and the check-network button all send
        // clicks to this activity's onClick.
        titleBarRightLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        checkNetButton.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.swiperefresh_blue, R.color.swiperefresh_yellow, R.color.swiperefresh_red);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        gridList.setHasFixedSize(true);
        // The grid has three columns. The same layoutManager goes to GridScrollListener, so the
        // listener can query positions from it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        gridList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new GridSpaceDecoration(this);
        gridList.addItemDecoration(itemDecoration);
        gridList.setItemAnimator(new DefaultItemAnimator());
        gridList.addOnScrollListener(new GridScrollListener(this, layoutManager));

        statisticsList.setHasFixedSize(true);
        statisticsList.setLayoutManager(new StatisticsLayoutManager(this));
        statisticsList.setItemAnimator(new DefaultItemAnimator());

        // The first data load happens only after every view and listener above is set.
        super.refresh();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // fromSource is read before super.onCreate so it is set before the first response checks for
        // "push".
        this.injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here calls the overridden setContentView, which triggers
        // onViewChanged and then the first refresh.
        setContentView(R.layout.home_activity_main);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The new intent's "from" replaces fromSource only when present. Otherwise the old value
        // stays.
        this.injectExtras_();
    }

}
