/*
 * Hosts the tabbed order list, a TabLayout over a ViewPager, with a badge on the first tab that
 * shows a count. Bus events drive it: a positive NewOrderCountEvent updates the badge, and a
 * LaunchFailedEvent sends the user to login when an order list screen is on the activity stack.
 * Leaving by back press or by the back button ends in returnToMainIfLastOrder.
 */
package com.fenriren.android.boss.modules.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.home.MainActivity_;
import com.fenriren.android.boss.modules.launch.event.LaunchFailedEvent;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.modules.order.event.NewOrderCountEvent;
import com.fenriren.android.boss.modules.order.uprice.OrderStatusPagerAdapter;
import com.fenriren.android.boss.utils.ListUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;
import com.fenriren.android.boss.widget.BadgeView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * 订单列表页
 */
@EActivity(R.layout.order_activity_orderlist)
public class OrderListActivity extends BaseActivity {
    private static final String TAG = OrderListActivity.class.getName();
    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    OrderStatusPagerAdapter adapter;
    BadgeView badge;

    /**
     * Creates the badge once, anchored on the parent of tab 0's custom view, and afterwards only
     * updates its text and shows it. Tab 0 must have a custom view; if tab 0 does not exist,
     * nothing happens.
     */
    void updateBadge(int count) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null) {
            if (badge == null) {
                badge = new BadgeView(this, (View) tabAt.getCustomView().getParent());
                badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            }
            badge.setText(String.valueOf(count));
            badge.setVisible(true, BadgeView.DEFAULT_ANIMATION);
        }
    }

    void returnToMainIfLastOrder() {
        List<Activity> activities = ActivityStack.getInstance().activities;
        // True only when exactly one activity is tracked and it is the generated
        // OrderListActivity_; in that case MainActivity_ is started.
        boolean lastOrder = !ListUtils.isEmpty(activities) && activities.size() == 1
                && activities.get(0) instanceof OrderListActivity_;
        if (lastOrder)
            startActivity(new Intent(this, MainActivity_.class));
    }

    @Override
    public void onBackPressed() {
        // Runs after the default back handling, so finishing has already been requested when the
        // stack is checked.
        super.onBackPressed();
        returnToMainIfLastOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LaunchFailedEvent event) {
        boolean flag = false;
        List<Activity> activities = ActivityStack.getInstance().activities;
        if (!ListUtils.isEmpty(activities)) {
            for (Activity activity : activities) {
                if (activity instanceof OrderListActivity_) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            ActivityStack.getInstance().finishAllExceptLogin();
            Intent intent = new Intent(this, LoginActivity_.class);
            intent.putExtra("from", "push");
            startActivity(intent);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NewOrderCountEvent event) {
        // A zero or negative count leaves the badge as it is.
        if (event.count > 0) {
            updateBadge(event.count);
        }
    }
}
