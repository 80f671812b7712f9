package com.fenriren.android.boss.modules.order.callback;

import android.view.View;

public interface OrderItemListener<T> {

    void onItemClick(int position, T t);

    void onItemLongClick(int position, T t);

    /**
     * Like the other callbacks, but also passes the view that was clicked.
     */
    void onItemViewClick(int position, T t, View view);
}
