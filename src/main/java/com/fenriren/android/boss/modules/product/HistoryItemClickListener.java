/*
 * Runs a search for a tapped history entry by putting it in the input and clicking the search
 * button. The new text makes SearchTextWatcher label the button as search, so SearchSubmitListener
 * takes its search path.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.fenriren.android.boss.widget.recycleview.RecycleItemEvents;

final class HistoryItemClickListener implements RecycleItemEvents.OnItemClickListener {

    final ProductSearchFragment fragment;

    HistoryItemClickListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, Object object) {
        fragment.searchInput.setText((String) object);
        fragment.searchButton.performClick();
    }
}
