/*
 * Retries the month figures: a click hides the fragment's network error view, then calls loadData,
 * which shows the loading view unless a pull-to-refresh is running.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class MonthRetryClickListener implements View.OnClickListener {
  final StatisticsMonthFragment fragment;

  MonthRetryClickListener(StatisticsMonthFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    fragment.netErrorView.setVisibility(View.GONE);
    fragment.loadData();
  }
}
