/*
 * Retry on the placeholder adapter calls loadOrderDetail, which sets the loading state before
 * sending the request again.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.base.StatefulAdapter;

final class OrderDetailRetryListener
  implements StatefulAdapter.OnRetryListener
{
  final OrderDetailActivity activity;
  
  OrderDetailRetryListener(OrderDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onRetry()
  {
    activity.loadOrderDetail();
  }
}
