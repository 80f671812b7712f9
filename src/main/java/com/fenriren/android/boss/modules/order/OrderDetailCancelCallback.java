/*
 * Posts a CANCEL operation for the captured order, with an empty extra argument, once the cancel
 * dialog opened by the placeholder adapter's listener is confirmed.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.modules.order.callback.OnConfirmListener;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;

final class OrderDetailCancelCallback
  implements OnConfirmListener
{
  final OrderDetailItemListener listener;
  final OrderDetailEntity.Order_info order;
  
  OrderDetailCancelCallback(OrderDetailItemListener listener, OrderDetailEntity.Order_info order)
  {
    this.listener = listener;
    this.order = order;
  }
  
  /**
   * Activity status and position are read at confirm time.
   */
  @Override
  public final void onConfirm()
  {
    OrderUtil.postOperate(listener.activity, listener.activity.status, order, listener.activity.position, "CANCEL", "");
  }
}
