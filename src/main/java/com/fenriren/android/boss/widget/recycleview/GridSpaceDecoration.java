/*
 * Sets the same offsets on every cell. The gap is one dp rounded to whole pixels and at least one:
 * density 2.75 gives 3, and density 0.4 rounds to 0 and becomes 1.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 1dp gap right of and below each grid cell, so the background shows as grid lines.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpaceDecoration(Context context) {
        space = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
