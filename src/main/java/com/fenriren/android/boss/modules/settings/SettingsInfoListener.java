/*
 * Handles the result of the settings-info request and switches between the content, error and
 * loading layouts. A failure hides content and loading and shows the error layout. Success logs
 * the body and parses it as JSON into settingsInfo. It then loads the avatar through Glide,
 * cropped to a circle with a default image, and fills the name, type and phone views. The content
 * is shown whether or not parsing gave an entity.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.settings.entity.SettingsInfoEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.CircleCropTransformation;
import com.fenriren.android.boss.utils.logger.Logger;

/**
 * @说明:获取设置信息的监听器
 */
class SettingsInfoListener implements NetListener {

    final SettingsActivity activity;

    SettingsInfoListener(SettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // Exactly one of the three layouts ends up visible: here the error layout.
        activity.contentScrollView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object response) {
        Logger.tag("tag").print(response.toString());

        Gson gson = new Gson();
        // A malformed body makes Gson throw before any layout is switched.
        activity.settingsInfo = gson.fromJson(response.toString(), SettingsInfoEntity.class);

        // If parsing yields null, the views keep their previous contents but the content layout is
        // still shown.
        if (activity.settingsInfo != null) {
            Glide.with(activity)
                    .load(activity.settingsInfo.getHead())
                    .transform(new CircleCropTransformation(activity))
                    .placeholder(R.drawable.ic_imge_settings_header_default)
                    .error(R.drawable.ic_imge_settings_header_default)
                    .into(activity.avatarView);

            activity.nameView.setText(activity.settingsInfo.linkman);
            activity.typeView.setText(activity.settingsInfo.type);
            activity.phoneView.setText(activity.settingsInfo.phone);
        }

        // The content layout is shown and both the error and loading layouts are hidden.
        activity.contentScrollView.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
