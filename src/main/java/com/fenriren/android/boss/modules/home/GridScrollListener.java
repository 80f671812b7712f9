/*
 * Allows pull-to-refresh only while the menu grid is scrolled to its top.
 */
package com.fenriren.android.boss.modules.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

final class GridScrollListener extends RecyclerView.OnScrollListener {
    final HomeActivity homeActivity;
    final GridLayoutManager layoutManager;

    GridScrollListener(HomeActivity homeActivity, GridLayoutManager layoutManager) {
        this.homeActivity = homeActivity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Position 0 fully visible enables refresh; any later position, or
        // RecyclerView.NO_POSITION (-1) when no item is fully visible, disables it.
        homeActivity.refreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
    }
}
