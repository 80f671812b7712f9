/*
 * Runs the delayed half of DelayedItemClickListener, passing the clicked view, the stored position
 * and the view's tag to the adapter's item listener.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

final class DelayedItemClickRunnable implements Runnable {

    final DelayedItemClickListener listener;
    final View view;

    DelayedItemClickRunnable(DelayedItemClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        listener.adapter.itemListener.onItemClick(view, listener.position, view.getTag());
    }
}
