/*
 * Watches each scroll of a list whose layout manager is linear and, once the last row is shown,
 * marks itself busy and calls its listener for the next page. The busy flag and the total set by
 * the caller gate every later request. With a ListRecyclerAdapter it also shows that adapter's
 * loading footer, and the adapter's setState clears the flag again when any other last row comes
 * in while it still belongs to this list.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when its last row shows, while it is not busy and
 * holds fewer items than the total.
 */
public class AutoLoadMoreRecyclerView extends RecyclerView {

    /**
     * Busy: set when onLoadMore is called; cleared when the page is in or has failed, by the caller
     * (addLoadMoreData) or by a ListRecyclerAdapter whose last row is no longer the loading footer.
     */
    public boolean loadingMore;
    /**
     * Stays 0 until set, and no count is below 0, so no page is asked for before the caller gives
     * the total.
     */
    private int totalDataCount;
    private OnLoadMoreListener onLoadMoreListener;

    public AutoLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** The number of items there are in all pages. */
    public void setTotalDataCount(int count) {
        totalDataCount = count;
    }

    /** A page came in: loading more may start again. */
    public void addLoadMoreData() {
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter adapter = getAdapter();
        if (onLoadMoreListener == null || loadingMore || adapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Counts only data rows for a ListRecyclerAdapter, so header, footer and state rows don't
        // make the list look fuller than it is; e.g. 20 items of 50 with a header and footer text
        // give 22 rows, and row 21 shown asks for more.
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        final int count = adapter instanceof ListRecyclerAdapter
                ? ((ListRecyclerAdapter) adapter).getDataCount() : adapter.getItemCount();
        // A new list (its adapter just set) holds no page yet, and asks for none past the first.
        if (last == adapter.getItemCount() - 1 && count > 0 && count < totalDataCount) {
            loadingMore = true;
            if (adapter instanceof ListRecyclerAdapter) {
                final ListRecyclerAdapter listAdapter = (ListRecyclerAdapter) adapter;
                // The footer is changed after the scroll pass, where changes are not allowed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.showLoadMore();
                    }
                });
            }
            // Runs before the posted footer shows; loadingMore is already set, so scrolls in the
            // meantime ask for nothing more.
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
