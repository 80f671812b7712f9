/*
 * Holds a row view with no bound fields; ListRecyclerAdapter uses it for header, empty, error and
 * loading rows.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain holder for header, footer and state rows.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
