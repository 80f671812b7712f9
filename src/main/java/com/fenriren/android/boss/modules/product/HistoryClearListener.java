/*
 * Empties the search history in three steps: the adapter is told that its rows from position 1
 * onward are gone, its data is dropped, and the preference entry under historyKey is set to an
 * empty string, which loadHistory then reads as no history.
 */
package com.fenriren.android.boss.modules.product;

import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;

final class HistoryClearListener implements RecycleItemEvents.OnClearListener {

    final ProductSearchFragment fragment;

    HistoryClearListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClear() {
        fragment.historyAdapter.notifyItemRangeRemoved(1, fragment.historyAdapter.getItemCount());
        fragment.historyAdapter.setData(null);
        PrefUtils.putString(fragment.getActivity(), fragment.historyKey, "");
    }
}
