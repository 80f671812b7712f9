/*
 * Groups the two listener types that ListRecyclerAdapter calls from its row click handlers; the
 * private constructor keeps the class from being made.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.view.View;

/**
 * Row events of ListRecyclerAdapter.
 */
public final class RecycleItemEvents {

    private RecycleItemEvents() {
    }

    /** An item row was tapped; data is the row view's tag, which adapters set to the row's item. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object data);
    }

    /** The footer text row (e.g. clear the history) was tapped. */
    public interface OnClearListener {
        void onClear();
    }
}
