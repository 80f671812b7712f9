/*
 * Declares an activity extending BaseActivity that holds one package-visible TextView field for
 * its title.
 */
package com.fenriren.android.boss.modules.settings;

import android.widget.TextView;

import com.fenriren.android.boss.base.BaseActivity;

public class AboutUsActivity extends BaseActivity
{

    public AboutUsActivity()
    {
    }

    TextView titleView;
}
