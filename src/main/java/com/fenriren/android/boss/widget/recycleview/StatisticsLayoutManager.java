/*
 * Lays rows out top to bottom but reports that it can't scroll vertically, so the RecyclerView
 * itself never scrolls its rows vertically.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll by itself, for the short statistics card inside the
 * scrolling home screen.
 */
public class StatisticsLayoutManager extends LinearLayoutManager {

    public StatisticsLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
