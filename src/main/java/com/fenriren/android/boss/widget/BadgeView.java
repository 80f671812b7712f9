/*
 * A TextView styled as a rounded red pill and added to the target's overlay, not to its layout, so
 * the target's children are not moved; the badge positions itself by hand. Text, position and
 * visibility changes, and every layout change of the target, call place. place measures the badge
 * and lays it out at the chosen corner, 4dp in from the edges.
 */
package com.fenriren.android.boss.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * A small red count badge drawn over a target view group (in its overlay), at one of its corners.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final boolean DEFAULT_ANIMATION = true;

    public boolean loading;
    private final View target;
    /**
     * One of the four POSITION_ constants; any other value falls through to the top-left branches
     * in place.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE53935);
        // Sizes are scaled by screen density; for example, at density 2 the corner radius is 16px,
        // the minimum width 32px and the side padding 8px.
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setVisibility(GONE);
        // Only a ViewGroup target gets the overlay and the layout listener; any other target never
        // has the badge attached.
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).getOverlay().add(this);
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    place();
                }
            });
        }
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        place();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's constructor already calls setText before target is assigned, so the null
        // check keeps place from running then.
        if (target != null) {
            place();
        }
    }

    /** Shows or hides the badge, fading when animated. */
    public void setVisible(boolean visible, boolean animate) {
        setVisibility(visible ? VISIBLE : GONE);
        if (visible && animate) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(200);
            startAnimation(fade);
        }
        place();
    }

    /** Lays the badge out at its corner of the target. */
    private void place() {
        // UNSPECIFIED lets the badge take the natural size of its text, but never less than its
        // minimum width.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        boolean right = badgePosition == POSITION_TOP_RIGHT || badgePosition == POSITION_BOTTOM_RIGHT;
        boolean bottom = badgePosition == POSITION_BOTTOM_LEFT || badgePosition == POSITION_BOTTOM_RIGHT;
        // For example, a 100px-wide target, a 40px-wide badge and a 4px margin at the top right
        // give left = 100 - 40 - 4 = 56.
        int left = right ? target.getWidth() - w - margin : margin;
        int top = bottom ? target.getHeight() - h - margin : margin;
        layout(left, top, left + w, top + h);
        invalidate();
    }
}
