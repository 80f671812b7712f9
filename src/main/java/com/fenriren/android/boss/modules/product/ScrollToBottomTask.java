/*
 * Scrolls the edit screen's ScrollView so the bottom of contentView is in view, using the
 * content's measured height minus the scroll view's height.
 */
package com.fenriren.android.boss.modules.product;

public final class ScrollToBottomTask implements Runnable {

    final ProductEditActivity activity;

    public ScrollToBottomTask(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int offset = activity.contentView.getMeasuredHeight() - activity.scrollView.getHeight();
        // Content shorter than the view gives a negative offset; for example, 800 - 1000 = -200 is
        // clamped to 0.
        if (offset < 0) {
            offset = 0;
        }
        activity.scrollView.scrollTo(0, offset);
    }
}
