/*
 * Handles the reply to a submitted price change. On success it exits the screen and posts an
 * OrderEvent on the default EventBus. The event carries the row's status and position, the
 * server's is_change and the adapter's real amount. A failure closes the loading dialog, shows a
 * toast and leaves the screen open.
 */
package com.fenriren.android.boss.modules.order;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.order.entity.ChangePriceEntity;
import com.fenriren.android.boss.modules.order.event.OrderEvent;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.utils.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * Callback for submitting a price change. Both outcomes dismiss the loading dialog and show a
 * toast.
 */
class PriceSaveListener
  implements NetListener
{
  final OrderUpdatePriceActivity activity;
  
  PriceSaveListener(OrderUpdatePriceActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    error.getMessage();
    Logger.tearDown();
    DialogUtils.dismissLoading();
    ToastUtils.show(activity.getApplicationContext(), "改价失败", Toast.LENGTH_SHORT);
  }
  
  public void onResponse(Object response)
  {
    try
    {
      // The dialog closes and the success toast shows before parsing. A parse failure below
      // therefore still shows success but posts no event.
      DialogUtils.dismissLoading();
      ToastUtils.show(activity.getApplicationContext(), "改价成功", Toast.LENGTH_SHORT);
      ChangePriceEntity entity = new Gson().fromJson(response.toString(), ChangePriceEntity.class);
      // Exiting does not end this method. The event below is still built from the activity's
      // fields.
      ActivityExitUtils.exit(activity);
      OrderEvent event = new OrderEvent();
      event.status = activity.status;
      event.priceChanged = true;
      event.position = activity.position;
      // is_change is passed on as the raw string, without parsing.
      event.remark = entity.is_change;
      // The event carries status, position, is_change and the adapter's real_amount.
      // OrderDetailActivity reloads on any OrderEvent.
      event.price = activity.adapter.orderInfo.real_amount;
      // Delivered to every subscriber registered on the default bus.
      EventBus.getDefault().post(event);
      return;
    }
    catch (Exception e)
    {
      // Failures here are only printed, and no error toast is shown.
      e.printStackTrace();
    }
  }
}
