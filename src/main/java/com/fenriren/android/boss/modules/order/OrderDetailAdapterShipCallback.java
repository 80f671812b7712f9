/*
 * Receives the phone number typed into the ship dialog and posts a SHIPPED operation for the
 * captured order, passing that number as the extra argument.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.modules.order.callback.OnPhoneEnteredListener;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;

final class OrderDetailAdapterShipCallback
  implements OnPhoneEnteredListener
{
  final OrderDetailAdapterItemListener listener;
  final OrderDetailEntity.Order_info order;
  
  OrderDetailAdapterShipCallback(OrderDetailAdapterItemListener listener, OrderDetailEntity.Order_info order)
  {
    this.listener = listener;
    this.order = order;
  }
  
  /**
   * Status and position come from the activity when the number is entered.
   */
  @Override
  public final void onPhoneEntered(String phone)
  {
    OrderUtil.postOperate(listener.activity, listener.activity.status, order, listener.activity.position, "SHIPPED", phone);
  }
}
