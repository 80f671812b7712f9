/*
 * Retry for the detail adapter reruns loadOrderDetail, which first puts the current adapter back
 * into its loading state.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.base.StatefulAdapter;

final class OrderDetailAdapterRetryListener
  implements StatefulAdapter.OnRetryListener
{
  final OrderDetailActivity activity;
  
  OrderDetailAdapterRetryListener(OrderDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onRetry()
  {
    activity.loadOrderDetail();
  }
}
