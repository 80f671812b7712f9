/*
 * Row-level callbacks for order actions, each given the row position and its item.
 */
package com.fenriren.android.boss.modules.order.callback;

import android.view.View;

public interface OrderItemListener<T> {

    void onCancelClick(int position, T t);

    void onShipClick(int position, T t);

    void onUpdatePriceClick(int position, T t, View view);
}
