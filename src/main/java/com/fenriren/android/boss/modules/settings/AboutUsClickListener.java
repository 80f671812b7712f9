/*
 * Opens the about-us screen when its settings row is tapped. It records the click for event
 * tracing, then starts the about-us activity through ActivityExitUtils, with aboutUsItem as the
 * view the transition starts from.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class AboutUsClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    AboutUsClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The transition name comes from a string resource. The intent comes from the generated
        // builder's intent field.
        ActivityExitUtils.startActivityWithTransition(activity, activity.aboutUsItem, activity.getResources()
                .getString(R.string.transition_aboutus),
                AboutUsActivity_.intent(activity).intent);
    }
}
