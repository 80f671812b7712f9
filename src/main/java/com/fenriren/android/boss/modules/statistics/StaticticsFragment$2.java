package com.fenriren.android.boss.modules.statistics;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.statistics.entity.ParGsonEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

class StaticticsFragment$2 implements NetListener {
    final StaticticsFragment fragment;
    final boolean fresh;
    final boolean loadMore;

    StaticticsFragment$2(StaticticsFragment fragment, boolean fresh, boolean loadMore) {
        this.fragment = fragment;
        this.fresh = fresh;
        this.loadMore = loadMore;
    }

    /**
     * fresh and loadMore are checked independently, so both blocks run when both flags are set.
     */
    @Override public void onErrorResponse(VolleyError volleyError) {
        if (fresh) {
            fragment.adapter.setState(1002);
            fragment.refreshLayout.setRefreshing(false);
        }

        if (loadMore) {
            ListRecyclerAdapter adapter2 = fragment.adapter;
            // The footers are notified, removed, and then the whole list is refreshed, so a failed
            // page load leaves no footer behind.
            if (adapter2.footerViews.size() > 0) {
                adapter2.notifyItemRangeChanged(0, adapter2.footerViews.size());
                adapter2.footerViews.clear();
                adapter2.notifyDataSetChanged();
            }
        }

        // This is called after both error and success, so the fragment's finished-loading step
        // always runs.
        StaticticsFragment.onLoadFinished(fragment);
    }

    @Override public void onResponse(Object o) {
        Logger.tag("tag").log(o.toString());
        Gson gson = new Gson();
        final ParGsonEntity entity = gson.fromJson(o.toString(), ParGsonEntity.class);
        if (fresh) {
            // A fresh load replaces the list and resets the total count. Any other load appends
            // and clears loadingMore, whatever loadMore holds.
            fragment.recyclerView.setTotalDataCount(entity.pageTotalItem);
            fragment.adapter.setData(entity.lists);
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.adapter.addData(entity.lists);
            fragment.recyclerView.loadingMore = false;
        }
        StaticticsFragment.onLoadFinished(fragment);
    }
}
