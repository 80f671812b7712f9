/*
 * Holds the request tags used by the statistics pages for month orders, hot items and customers,
 * so cancelAll can cancel every request under those three tags through VolleyManager in one call.
 */
package com.fenriren.android.boss.modules.statistics;

import com.fenriren.android.boss.network.volley.VolleyManager;

public final class StatisticsRequests {
  StatisticsPagerActivity host;
  String monthOrderTag = "Bll.Boss.Stasitc.Order.month";
  String hotItemTag = "Bll.Boss.Stasitc.Item.hot";
  String customerTag = "Bll.Boss.Stasitc.Customer.all";

  public StatisticsRequests(StatisticsPagerActivity host) {
    this.host = host;
  }

  public final void cancelAll() {
    VolleyManager.getInstance().cancelAll(monthOrderTag);
    VolleyManager.getInstance().cancelAll(hotItemTag);
    VolleyManager.getInstance().cancelAll(customerTag);
  }
}
