/*
 * Turns one of ListRecyclerAdapter's load-more states into the footer's look: the spinner shows
 * only while loading, and the text picks one of three strings.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.view.View;
import android.widget.TextView;

import com.fenriren.android.boss.R;

/**
 * The load-more footer (footer_load_more): a spinner and a text for loading, failed and no more.
 */
public class LoadMoreViewHolder extends FooterViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the given ListRecyclerAdapter load-more state in a footer_load_more view. */
    static void show(View footer, int state) {
        View progress = footer.findViewById(R.id.footer_progress);
        TextView text = (TextView) footer.findViewById(R.id.footer_text);
        // Both views are looked up by id and may be missing, so a footer row from another layout
        // is left unchanged instead of failing.
        if (progress != null) {
            progress.setVisibility(state == ListRecyclerAdapter.STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
        }
        if (text != null) {
            if (state == ListRecyclerAdapter.STATE_LOAD_FAIL) {
                text.setText(R.string.widget_load_more_fail);
            } else if (state == ListRecyclerAdapter.STATE_NO_MORE) {
                text.setText(R.string.widget_load_more_none);
            } else {
                // Any other state, STATE_LOAD_MORE included, gets the loading text.
                text.setText(R.string.widget_load_more_loading);
            }
        }
    }
}
