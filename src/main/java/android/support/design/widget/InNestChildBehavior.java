/*
 * Adds to the app bar's scrolling-view behaviour a helper that smooth-scrolls a NestedScrollView
 * until a given descendant sits at its top.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * The behaviour of the scrolling content below the calendar's app bar.
 */
public class InNestChildBehavior extends AppBarLayout.ScrollingViewBehavior {

    public InNestChildBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls the content so that target (a view inside scrollView) is at its top. */
    public void smoothScrollToView(View target, NestedScrollView scrollView) {
        int top = 0;
        View view = target;
        // Climbs from target towards scrollView, adding each view's top within its parent. For
        // example, a target at top 40 inside a row at top 300 gives 340. The climb stops at
        // scrollView or at a parent that is not a View.
        while (view != null && view != scrollView) {
            top += view.getTop();
            ViewParent parent = view.getParent();
            view = parent instanceof View && parent != scrollView ? (View) parent : null;
        }
        // Only the vertical position changes; x stays 0.
        scrollView.smoothScrollTo(0, top);
    }
}
