/*
 * Runs when the cancel dialog opened from the detail adapter is confirmed, and posts a CANCEL
 * operation for the captured order with an empty extra argument.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.modules.order.callback.OnConfirmListener;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;

final class OrderDetailAdapterCancelCallback
  implements OnConfirmListener
{
  final OrderDetailAdapterItemListener listener;
  final OrderDetailEntity.Order_info order;
  
  OrderDetailAdapterCancelCallback(OrderDetailAdapterItemListener listener, OrderDetailEntity.Order_info order)
  {
    this.listener = listener;
    this.order = order;
  }
  
  /**
   * Status and position are read from the activity at confirm time, not when the dialog was
   * opened.
   */
  @Override
  public final void onConfirm()
  {
    OrderUtil.postOperate(listener.activity, listener.activity.status, order, listener.activity.position, "CANCEL", "");
  }
}
