/*
 * Binds the order detail screen. Intent extras fill status, b2bCode and position, and setting the
 * layout then triggers onViewChanged. That callback finds the list, sets up the title bar and list
 * layout, installs an empty adapter and starts the detail request. onCreate must load the extras
 * before setContentView so the request carries the b2b code.
 */
package com.fenriren.android.boss.modules.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.order.uprice.OrderDetailAdapter;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailActivity_
  extends OrderDetailActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  /**
   * Keys that are absent leave their fields untouched, so on a launch without them position stays
   * 0 and the strings stay null.
   */
  private void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("status")) {
        status = extras.getString("status");
      }
      if (extras.containsKey("b2bCode")) {
        b2bCode = extras.getString("b2bCode");
      }
      if (extras.containsKey("position")) {
        position = extras.getInt("position");
      }
    }
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    recyclerView = ((RecyclerView)hasViews.findViewById(R.id.rv_order_detail_content));
    new TitleBar(this).setTitle("订单详情").attach(this);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // Only the first view change builds the placeholder adapter with no entity or goods. Later
    // ones keep whichever adapter is present, including one a finished load installed.
    if (adapter == null)
    {
      adapter = new OrderDetailAdapter(this, null, null, new OrderDetailItemListener(this), new OrderDetailRetryListener(this));
      recyclerView.setAdapter(adapter);
    }
    // The load starts only after the adapter exists, so the adapter's change to STATE_LOADING has
    // a target.
    super.loadOrderDetail();
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // The listener must be registered while this screen's injector is the current notifier; the
    // previous one is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.order_activity_order_detail);
  }
  
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Each setContentView overload notifies the injector only after the layout is set, so the view
   * lookup in onViewChanged sees the new views.
   */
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
  
  /**
   * Extras are re-read for a new intent, but no request is sent here.
   */
  public final void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    loadExtras();
  }
}
