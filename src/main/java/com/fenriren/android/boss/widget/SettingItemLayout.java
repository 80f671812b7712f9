/*
 * A RelativeLayout made clickable in both constructors, so the row itself receives clicks without
 * any attribute in the layout.
 */
package com.fenriren.android.boss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A settings row: a clickable RelativeLayout holding the row's own views.
 */
public class SettingItemLayout extends RelativeLayout {

    public SettingItemLayout(Context context) {
        this(context, null);
    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
