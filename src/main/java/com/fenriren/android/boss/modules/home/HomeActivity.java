/*
 * Home screen with two parts: a grid of menu tiles built from HomeMenuConfig, and a list of
 * today's statistics fetched by a POST request whose response goes to StatisticsListener, which
 * holds this activity. refresh shows the loading pane unless a swipe refresh is running, then
 * starts the statistics request and rebuilds the menu. Tile taps arrive in onItemClick and open
 * the matching screen with a shared-element transition. Button taps arrive in onClick. Back asks
 * before exiting, and a LaunchFailedEvent sends the user back to login.
 */
package com.fenriren.android.boss.modules.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.home.adapter.ItemAdapter;
import com.fenriren.android.boss.modules.home.adapter.StatisticsAdapter;
import com.fenriren.android.boss.modules.home.entity.ItemEntity;
import com.fenriren.android.boss.modules.home.entity.StatisticsEntity;
import com.fenriren.android.boss.modules.home.menu.HomeMenuConfig;
import com.fenriren.android.boss.modules.launch.event.LaunchFailedEvent;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.modules.order.OrderListActivity_;
import com.fenriren.android.boss.modules.paymentdays.PaymentDaysActivity_;
import com.fenriren.android.boss.modules.product.ProductActivity_;
import com.fenriren.android.boss.modules.settings.SettingsActivity_;
import com.fenriren.android.boss.modules.statistics.StatisticsActivity_;
import com.fenriren.android.boss.modules.statistics.StatisticsMoneyActivity_;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.ClickUtil;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;
import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;

/**
 * 主页Activity
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, RecycleItemEvents.OnItemClickListener {

    /**
     * Menu entries rebuilt by setupItems; the adapter is handed this same list.
     */
    private ArrayList<ItemEntity> items;
    private ItemAdapter itemAdapter;
    /**
     * Reset to an empty list at the start of each loadStatistics call.
     */
    ArrayList<StatisticsEntity> statisticsEntities;
    StatisticsAdapter statisticsAdapter;
    static final String TAG = HomeActivity.class.getName();

    /**
     * Enabled or disabled by GridScrollListener; its refreshing state decides whether refresh
     * shows the full loading pane.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the menu tiles; onItemClick finds a tile's icon here by the integer tag ItemAdapter
     * sets, for use as the transition view.
     */
    RecyclerView gridList;

    RecyclerView statisticsList;

    String fromSource;

    RelativeLayout contentLayout;
    Button retryButton;
    Button checkNetButton;

    RelativeLayout errorLayout;

    LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 加载首页菜单数据
     */
    void setupItems() {
        // Pairs icons[i] with titles[i]. The loop runs over titles, so icons needs at least as
        // many entries or an ArrayIndexOutOfBoundsException is thrown.
        items = new ArrayList<>();

        for (int i = 0; i < HomeMenuConfig.titles.length; i++) {
            ItemEntity itemEntity = new ItemEntity();
            itemEntity.itemImage = HomeMenuConfig.icons[i];
            itemEntity.itemText = HomeMenuConfig.titles[i];
            items.add(itemEntity);
        }

        // The adapter is created once and bound to gridList; later calls, such as those from
        // ReloadCallback, only hand it the new list.
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter(this, items, new ReloadCallback(this));
            gridList.setAdapter(itemAdapter);
        } else {
            itemAdapter.setData(items);
        }
        // Set on every call; tile taps come back to onItemClick in this class.
        itemAdapter.onItemClickListener = this;

    }

    /**
     * 加载今日统计数据
     */
    final void loadStatistics() {
        statisticsEntities = new ArrayList<>();

        ArrayMap<String, String> param = new ArrayMap<>();
        // The push SDK's registration id identifies this device in the request.
        param.put("device_token", UmengRegistrar.getRegistrationId(this));
        param.put("device", "ANDROID");
        // StatisticsListener gets the response and reaches back to this activity through its
        // homeActivity field.
        StatisticsListener listener = new StatisticsListener(this);
        // onDestroy cancels pending requests by this same method string, so the two literals must
        // stay identical.
        new PostRequest(this, "Bll.Boss.Stasitc.Order.all", param, new CommonNetListener("Bll.Boss.Stasitc.Order.all", listener));
    }


    /**
     * 进行数据加载
     */
    final void refresh() {
        // A swipe refresh already shows its own spinner; the full-screen loading pane and the
        // hidden content and error panes are only for other loads, such as the retry button.
        if (!refreshLayout.isRefreshing()) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }

        // setupItems runs right after the request is issued and does not wait for a reply.
        loadStatistics();
        setupItems();
    }


    @Override
    public final void onItemClick(View view, Object data) {
        // Returns early when ClickUtil reports a fast click, so a quick double tap opens one
        // screen.
        if (ClickUtil.isFastClick()) return;
        ItemEntity temp = ((ItemEntity) data);
        Intent i = null;
        View traView = null;
        // Dispatch goes by the tile's title text, so these literals must match
        // HomeMenuConfig.titles exactly; a title with no case leaves i null and nothing opens.
        // Each findViewWithTag value is the tile's position as ItemAdapter tags it, so each case
        // assumes its title sits at that index; for example, 账期 must be the fourth title to
        // animate from tag 3.
        switch (temp.itemText) {
            case "月度统计":
                i = StatisticsMoneyActivity_.intentFor(this).intent;
                traView = gridList.findViewWithTag(0);
                break;
            case "热销商品":
                // Both statistics tiles open StatisticsActivity and are told apart only by the
                // type value.
                i = StatisticsActivity_.intentFor(this).setStatisticsType(1).intent;
                traView = gridList.findViewWithTag(1);
                break;
            case "客户统计":
                i = StatisticsActivity_.intentFor(this).setStatisticsType(2).intent;
                traView = gridList.findViewWithTag(2);
                break;
            case "账期":
                i = PaymentDaysActivity_.builder(this).intent;
                traView = gridList.findViewWithTag(3);
                break;
            case "商品管理":
                i = ProductActivity_.newBuilder(this).intent;
                traView = gridList.findViewWithTag(4);
                break;
            case "订单处理":
                i = OrderListActivity_.intentBuilder(this).intent;
                traView = gridList.findViewWithTag(5);
                break;
        }
        if (i != null) {
            ActivityExitUtils.startActivityWithTransition(HomeActivity.this, traView, getString(R.string.transition__img), i);
        }

    }

    @Override
    public void onBackPressed() {
        // The app exits only through ExitDialogListener.onConfirm; the default back behaviour is
        // never called.
        DialogUtils.showConfirmDialog(this, "是否退出示例商城？", "", new ExitDialogListener(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_check_net:
                intent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(intent);
                break;
            case R.id.btn_refresh:
                // Goes through refresh, so unless a swipe refresh is running the loading pane
                // replaces the content and error panes.
                refresh();
                break;
            case R.id.titlebar_rlayout_right_home:
                // Only the settings button is throttled; the Wi-Fi and retry buttons act on every
                // tap.
                if (ClickUtil.isFastClick()) return;
                Intent mIntent = SettingsActivity_.intentBuilder(this).intent;
                ActivityExitUtils.startActivityWithTransition(HomeActivity.this, v, getString(R.string.transition__img), mIntent);
                break;

        }
    }

    /**
     * Delivered on the main thread by the event bus under its onEventMainThread naming rule. It
     * finishes every activity but login, then starts login.
     */
    public void onEventMainThread(LaunchFailedEvent event) {
        ActivityStack.getInstance().finishAllExceptLogin();
        LoginActivity_.intent(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the statistics request when the screen is destroyed; Volley then delivers no
        // response for it. A stopped screen still takes its reply.
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Stasitc.Order.all");
    }
}
