/*
 * Opens the system Wi-Fi settings screen from StatisticsCalendarActivity when its view is clicked,
 * after reporting the click to NBSEventTrace.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CalendarWifiClickListener implements View.OnClickListener {
  final StatisticsCalendarActivity activity;

  CalendarWifiClickListener(StatisticsCalendarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    NBSEventTrace.onClickEvent( v);
    // This action string is the platform's Settings.ACTION_WIFI_SETTINGS value.
    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
    activity.startActivity(wifiSettingsIntent);
  }
}
