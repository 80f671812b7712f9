/*
 * Hosts a ViewPager of StatisticsFragment pages whose tabs are titled by month number. The title
 * bar shows the selected tab's year. Each page is built with the current selectedType. The
 * StatisticsRequests object shared with the fragments is cancelled on destroy.
 */
package com.fenriren.android.boss.modules.statistics;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.widget.TitleBar;

import java.util.Calendar;

/**
 * Pages one tab per month, counted from AppConfig.startDate, with monthCount pages.
 */
public class StatisticsPagerActivity extends BaseActivity implements TabLayout.OnTabSelectedListener
{
  /**
   * Starts true and is set false in onRestart, so it tells the first resume apart from a resume
   * after the activity was stopped.
   */
  public boolean firstResume = true;
  TabLayout tabLayout;
  TitleBar titleBar;
  StatisticsPagerAdapter pagerAdapter;
  ViewPager viewPager;
  int monthCount, pageOffset;
  TextView titleView;

  StatisticsRequests requests;
  /**
   * Passed to each new page, where 1 means hot products and 2 means customers; it stays -1 until
   * changed.
   */
  int selectedType = -1;
  StatisticsFragment statisticsFragment;

  @Override protected void onDestroy() {
    super.onDestroy();
    requests.cancelAll();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onRestart() {
    super.onRestart();
    firstResume = false;
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override public void onTabSelected(TabLayout.Tab tab) {
    // getItem builds a new fragment, so this field holds a fresh instance rather than the page the
    // pager already shows.
    statisticsFragment = (StatisticsFragment) pagerAdapter.getItem(tab.getPosition());
    viewPager.setCurrentItem(tab.getPosition(), false);

    // The month offset can cross a year. With a November start, position 3 is February of the next
    // year, and that later year is shown.
    Calendar cal = AppConfig.startDate.getCalendar();
    cal.add(Calendar.MONTH, tab.getPosition());

    titleView.setText(cal.get(Calendar.YEAR) + "年");
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {

  }

  final class StatisticsPagerAdapter extends FragmentPagerAdapter {
    public StatisticsPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
    }

    @Override public CharSequence getPageTitle(int position) {

      Calendar cal = AppConfig.startDate.getCalendar();
      cal.add(Calendar.MONTH, position);
      // Calendar.MONTH is 0-based, hence the + 1: from a January start, position 0 gives 1月.
      return (cal.get(Calendar.MONTH) + 1) + "月";
    }

    @Override public int getCount() {
      return monthCount;
    }

    @Override public Fragment getItem(int position) {
      Calendar cal = AppConfig.startDate.getCalendar();
      cal.add(Calendar.MONTH, position);
      return StatisticsFragment.newInstance(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, selectedType);
    }
  }
}
