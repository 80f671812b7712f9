/*
 * Callback for the best-sellers request of a StatisticsFragment. A reply is logged and parsed with
 * Gson into a StatisticsReplyEntity, and its item_data list becomes the adapter's data. A failure
 * or an empty reply sets an adapter state instead. Either way the fragment's swipe-refresh spinner
 * stops.
 */
package com.fenriren.android.boss.modules.statistics;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.statistics.entity.StatisticsReplyEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

class HotProductsListener implements NetListener {
    final StatisticsFragment fragment;

    HotProductsListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any network failure puts the adapter in STATE_NET_ERR and stops the refresh spinner.
     */
    @Override public void onErrorResponse(VolleyError volleyError) {
        fragment.adapter.setState(ListRecyclerAdapter.STATE_NET_ERR);
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override public void onResponse(Object o) {
        // The whole reply is logged under the tag "tag" before parsing.
        Logger.tag("tag").log(o.toString());
        Gson gson = new Gson();
        // o.toString() is the reply body; only item_data of the shared reply type is read here.
        final StatisticsReplyEntity entity = gson.fromJson(o.toString(), StatisticsReplyEntity.class);
        // A null parse result or a missing item_data gives STATE_EMPTY, and the list already shown
        // is left as it is.
        if (entity != null && entity.item_data != null) {
            fragment.adapter.setData(entity.item_data);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.adapter.setState(ListRecyclerAdapter.STATE_EMPTY);
        }
        // This runs on both branches, so the spinner never stays on after a response.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
