/*
 * Builds the order list screen. Once onCreate sets the layout, onViewChanged wires a tab bar to a
 * fragment pager, gives each tab a custom title view from OrderStatusLabels, highlights the first
 * tab and shows a stored badge count. The title bar's back button and tab changes go to listeners
 * that hold this activity. The static intentBuilder returns a holder whose intent targets this
 * class.
 */
package com.fenriren.android.boss.modules.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.order.status.OrderStatusLabels;
import com.fenriren.android.boss.modules.order.uprice.OrderStatusPagerAdapter;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderListActivity_
  extends OrderListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  public static OrderListActivity_.IntentBuilder intentBuilder(Context context)
  {
    return new OrderListActivity_.IntentBuilder(context);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    tabLayout = ((TabLayout)hasViews.findViewById(R.id.tabs));
    viewPager = ((ViewPager)hasViews.findViewById(R.id.viewpager));
    new TitleBar(this).setTitle("订单处理").attach(this).setLeftClickListener(new OrderListBackClickListener(this));
    adapter = new OrderStatusPagerAdapter(getSupportFragmentManager(), this);
    // One page on each side of the current one is kept alive.
    viewPager.setOffscreenPageLimit(1);
    viewPager.setAdapter(adapter);
    // Tabs are created from the pager's pages here, so they exist before the loop below fetches
    // them by index.
    tabLayout.setupWithViewPager(viewPager);
    int i = 0;
    // The pager must supply at least as many pages as there are labels; otherwise getTabAt returns
    // null and setCustomView throws.
    while (i < OrderStatusLabels.labels.length)
    {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      View tabView = LayoutInflater.from(adapter.context).inflate(R.layout.order_tab_title_layout, null);
      ((TextView)tabView.findViewById(R.id.text1)).setText(OrderStatusLabels.labels[i]);
      tab.setCustomView(tabView);
      i += 1;
    }
    // Tab 0 starts selected, so its custom title gets the highlight colour and, on screens wider
    // than 480, a text size of 16 before any selection event arrives.
    TextView titleView = (TextView)tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text1);
    titleView.setTextColor(getResources().getColor(R.color.b_color1));
    if (AppConfig.screenWidth > 480) {
      titleView.setTextSize(16.0F);
    }
    tabLayout.setOnTabSelectedListener(new OrderTabListener(this));
    // The loop counter is reused for the saved order count; a count of 0 or below shows no badge.
    i = PrefUtils.getInt(this, "orderCount");
    if (i > 0) {
      super.updateBadge(i);
    }
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // This screen's injector must be the current notifier while the listener is registered; the
    // prior one is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.order_activity_orderlist);
  }
  
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public final void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    injector.notifyViewChanged(this);
  }
  
  public final void setContentView(View view)
  {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }
  
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }
  
  public static final class IntentBuilder
  {
    private Context context;
    public final Intent intent;
    
    public IntentBuilder(Context context)
    {
      this.context = context;
      intent = new Intent(context, OrderListActivity_.class);
    }
  }
}
