/*
 * Keeps the pager and tab styling in step with the selected tab. Selecting jumps the pager to that
 * page without scrolling and highlights the tab's text1 label. Unselecting restores the secondary
 * colour at 14sp, and reselecting does nothing. Each tab must have a custom view containing a
 * text1 TextView.
 */
package com.fenriren.android.boss.modules.order;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;

final class OrderTabListener implements TabLayout.OnTabSelectedListener {
    final OrderListActivity orderListActivity;

    OrderTabListener(OrderListActivity orderListActivity) {
        this.orderListActivity = orderListActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        orderListActivity.viewPager.setCurrentItem(tab.getPosition(), false);
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.text1);
        //noinspection deprecation
        tv.setTextColor(orderListActivity.getResources().getColor(R.color.b_color1));
        // The larger 16sp text is used only when AppConfig.screenHeight is above 480; otherwise
        // the label keeps its current size.
        if (AppConfig.screenHeight > 480) {
            tv.setTextSize(16);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.text1);
        //noinspection deprecation
        tv.setTextColor(orderListActivity.getResources().getColor(R.color.text_secondary));
        tv.setTextSize(14);
    }
}
