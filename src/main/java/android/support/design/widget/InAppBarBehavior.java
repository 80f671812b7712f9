/*
 * Extends the support library's AppBarLayout behaviour to expose two views of the bar's position:
 * the drag range, made public through an override of an inherited method, and whether the bar's
 * top-and-bottom offset is zero.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The AppBarLayout behaviour of the business calendar; in this package to reach the drag range.
 */
public class InAppBarBehavior extends AppBarLayout.Behavior {

    public InAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The offset of the fully collapsed bar (zero or negative). */
    @Override
    public int getMaxDragOffset(AppBarLayout appBarLayout) {
        return super.getMaxDragOffset(appBarLayout);
    }

    /** True while the bar is fully expanded. */
    public boolean isExpanded() {
        return getTopAndBottomOffset() == 0;
    }
}
