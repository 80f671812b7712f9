package com.fenriren.android.boss.modules.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.event.OrderEvent;
import com.fenriren.android.boss.modules.order.uprice.OrderDetailAdapter;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one order looked up by b2bCode. position and status are passed on to the price-change
 * screen and to order actions.
 */
public class OrderDetailActivity
  extends BaseActivity
{
  static final String TAG = OrderDetailActivity.class.getName();
  OrderDetailAdapter adapter;
  String b2bCode;
  int position;
  RecyclerView recyclerView;
  String status;
  
  /**
   * Sets the adapter to STATE_LOADING before the request and to STATE_NET_ERR on failure. On
   * success the
   * adapter is replaced, not updated.
   */
  final void loadOrderDetail()
  {
    if (adapter != null) {
      adapter.setState(StatefulAdapter.STATE_LOADING);
    }
    Map<String, String> params = new HashMap<String, String>();
    // b2bCode comes from the intent extras and is null if that key was absent.
    params.put("b2b_code", b2bCode);
    NetListener listener = new NetListener()
    {
      public void onErrorResponse(VolleyError error)
      {
        if (adapter != null) {
          adapter.setState(StatefulAdapter.STATE_NET_ERR);
        }
        Logger.tag(TAG).error(error.getMessage());
      }
      
      public void onResponse(Object response)
      {
        try
        {
          Logger.tag(TAG).print(response.toString());
          OrderDetailEntity entity = new Gson().fromJson(response.toString(), OrderDetailEntity.class);
          // A new adapter is built on every successful load, so listeners, header and footer are
          // attached each time. The adapter created at view binding is discarded.
          OrderDetailActivity.this.adapter = new OrderDetailAdapter(OrderDetailActivity.this, entity, entity.order_goods, new OrderDetailAdapterItemListener(OrderDetailActivity.this), new OrderDetailAdapterRetryListener(OrderDetailActivity.this));
          OrderDetailActivity.this.adapter.setHeader("header");
          OrderDetailActivity.this.adapter.setFooter("footer");
          OrderDetailActivity.this.recyclerView.setAdapter(OrderDetailActivity.this.adapter);
          return;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          onErrorResponse(new VolleyError("服务器数据异常"));
        }
      }
    };
    // This action string is also the one cancelled in onDestroy, so change both together.
    new PostRequest(this, "Bll.Boss.Order.OrderInfo.get", params, new CommonNetListener("Bll.Boss.Order.OrderInfo.get", listener));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  /**
   * Any OrderEvent reloads the order, including the one posted after a successful price change.
   */
  public void onEventMainThread(OrderEvent event)
  {
    loadOrderDetail();
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Pending detail requests are cancelled when the screen is destroyed, so their callbacks do not
    // run against a destroyed screen; a stopped one still takes its reply.
    VolleyManager.getInstance().cancelAll("Bll.Boss.Order.OrderInfo.get");
  }
}
