/*
 * Loads an order's goods for the price-change screen. The JSON reply is parsed into
 * OrderUpPriceInfoEntity, stored on the activity as priceInfo, and its order info and goods are
 * passed to showGoods. Any failure while parsing or showing goes to onErrorResponse, so network
 * errors and data errors look the same.
 */
package com.fenriren.android.boss.modules.order;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.entity.OrderUpPriceInfoEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.logger.Logger;

/**
 * Callback for loading the goods to reprice. The parsed result is kept in priceInfo and handed to
 * showGoods.
 */
class PriceGoodsListener
  implements NetListener
{
  final OrderUpdatePriceActivity activity;
  
  PriceGoodsListener(OrderUpdatePriceActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    // adapter may still be null when the request fails, so the state change is guarded.
    if (activity.adapter != null) {
      activity.adapter.setState(StatefulAdapter.STATE_NET_ERR);
    }
    error.getMessage();
    Logger.tearDown();
  }
  
  public void onResponse(Object response)
  {
    try
    {
      Logger.tag(OrderUpdatePriceActivity.TAG).print(response.toString());
      Gson gson = new Gson();
      // priceInfo is set before showGoods runs, so it holds the new reply even when showGoods
      // throws.
      activity.priceInfo = gson.fromJson(response.toString(), OrderUpPriceInfoEntity.class);
      // A null parse result throws NullPointerException here and ends in the catch.
      activity.showGoods(activity.priceInfo.order_info, activity.priceInfo.order_goods);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Bad JSON or missing fields are reported as a normal error, which puts the adapter in
      // STATE_NET_ERR.
      onErrorResponse(new VolleyError("服务器数据异常"));
    }
  }
}
