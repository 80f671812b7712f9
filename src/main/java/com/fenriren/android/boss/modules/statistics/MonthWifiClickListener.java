/*
 * Opens the system Wi-Fi settings screen when the month fragment's check-network button is
 * clicked; the intent is started through the fragment rather than an activity.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class MonthWifiClickListener implements View.OnClickListener {
  final StatisticsMonthFragment fragment;

  MonthWifiClickListener(StatisticsMonthFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    // The click is reported to NBSEventTrace before acting.
    NBSEventTrace.onClickEvent(v);
    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
    fragment.startActivity(wifiSettingsIntent);
  }
}
