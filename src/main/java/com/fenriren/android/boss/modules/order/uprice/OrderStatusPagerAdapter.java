/*
 * Supplies one tab per entry of OrderStatusLabels.labels, each a new OrderListFragment for a
 * status code, and titles each tab with the label at the same index, so the label order has to
 * match the code order in getItem.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenriren.android.boss.modules.order.OrderListFragment;
import com.fenriren.android.boss.modules.order.status.OrderStatusLabels;

public final class OrderStatusPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;

    public OrderStatusPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return OrderListFragment.newInstance("UNSHIP");
            case 1:
                return OrderListFragment.newInstance("UNPAY");
            case 2:
                return OrderListFragment.newInstance("SHIPPED");
            case 3:
                return OrderListFragment.newInstance("COMPLETE");
            default:
                // Every position from 4 up gets CANCEL, so any label beyond the fifth would also
                // show cancelled orders.
                return OrderListFragment.newInstance("CANCEL");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return OrderStatusLabels.labels[position];
    }

    @Override
    public int getCount() {
        return OrderStatusLabels.labels.length;
    }
}
