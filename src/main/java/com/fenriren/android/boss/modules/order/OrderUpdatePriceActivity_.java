/*
 * Binds the price update screen. Intent extras fill b2bCode, position and status, and setting the
 * layout then triggers onViewChanged. That callback finds the goods list, sets a title bar whose
 * right button this activity handles, configures the list and starts loading the goods. Extras are
 * read in onCreate before setContentView, so loadGoods runs with them already set.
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
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderUpdatePriceActivity_
  extends OrderUpdatePriceActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  /**
   * Missing keys leave their fields as they were, so position stays 0 and the strings stay null
   * unless set before.
   */
  private void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("b2bCode")) {
        b2bCode = extras.getString("b2bCode");
      }
      if (extras.containsKey("position")) {
        position = extras.getInt("position");
      }
      if (extras.containsKey("status")) {
        status = extras.getString("status");
      }
    }
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    recyclerView = ((RecyclerView)hasViews.findViewById(R.id.rv_order_update_price_list));
    new TitleBar(this).setTitle("订单改价").attach(this).setRightText("完成").setRightClickListener(this);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The list gets a showGoods call with no data before loadGoods sends the request.
    super.showGoods(null, null);
    super.loadGoods();
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // Registering the listener needs this screen's injector to be current; the previous notifier
    // is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.order_activity_update_price);
  }
  
  /**
   * On API levels below 5, a first back press calls onBackPressed, and the default key handling
   * still runs after it.
   */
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
  
  /**
   * A new intent refreshes the extras only; the goods are not reloaded here.
   */
  public final void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    loadExtras();
  }
}
