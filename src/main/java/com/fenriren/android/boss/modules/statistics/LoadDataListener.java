/*
 * Callback for one page of the customer list in a StatisticsFragment. fresh marks a first page or
 * a pull-to-refresh, loadMore a following page. The flags decide whether the reply replaces or
 * extends the adapter's data and which spinner stops. Both callbacks clear the fragment's loading
 * flag, and a failed load-more lowers the fragment's pageNumber by one.
 */
package com.fenriren.android.boss.modules.statistics;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.statistics.entity.StatisticsReplyEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

class LoadDataListener implements NetListener {
    final StatisticsFragment fragment;
    /**
     * True for a first page or a refresh; the reply then replaces the data and resets the total
     * count.
     */
    final boolean fresh;
    /**
     * True for a following page; only onErrorResponse reads it, and onResponse goes by fresh
     * alone.
     */
    final boolean loadMore;

    LoadDataListener(StatisticsFragment fragment, boolean fresh, boolean loadMore) {
        this.fragment = fragment;
        this.fresh = fresh;
        this.loadMore = loadMore;
    }

    /**
     * fresh and loadMore are checked independently, so both blocks run when both flags are set.
     */
    @Override public void onErrorResponse(VolleyError volleyError) {
        if (fresh) {
            fragment.adapter.setState(ListRecyclerAdapter.STATE_NET_ERR);
            fragment.swipeRefresh.setRefreshing(false);
        }

        if (loadMore) {
            // The footer shows the failure (removing it would ask again at once); the next
            // load-more asks for that page again.
            fragment.adapter.loadMoreFail();
            fragment.pageNumber -= 1;
        }

        // This is called after both error and success, so the fragment's finished-loading step
        // always runs.
        fragment.loading = false;
    }

    @Override public void onResponse(Object o) {
        Logger.tag("tag").log(o.toString());
        Gson gson = new Gson();
        StatisticsReplyEntity parsed = gson.fromJson(o.toString(), StatisticsReplyEntity.class);
        // An empty reply parses to null and reads as an empty page.
        final StatisticsReplyEntity entity = parsed != null ? parsed : new StatisticsReplyEntity();
        if (fresh) {
            // A fresh load replaces the list and resets the total count. Any other load appends
            // and clears loadingMore, whatever loadMore holds.
            fragment.contentListView.setTotalDataCount(entity.pageTotalItem);
            // entity.lists can be null when the reply has no lists field; it is passed to the
            // adapter as it is.
            fragment.adapter.setData(entity.lists);
            fragment.swipeRefresh.setRefreshing(false);
        } else {
            fragment.adapter.addData(entity.lists);
            fragment.contentListView.loadingMore = false;
        }
        fragment.loading = false;
    }
}
