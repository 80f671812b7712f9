/*
 * Subclass of AccountSettingsActivity that binds the account-settings page. onCreate swaps in this
 * activity's OnViewChangedNotifier while super.onCreate runs, restores the previous one, then sets
 * the layout. Each setContentView overload notifies listeners, which runs onViewChanged.
 * onViewChanged stores the phone item, password item and logout button in the parent's fields and
 * gives each a click listener. It also attaches a titled bar. intent() returns a builder whose
 * Intent targets this subclass.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.SettingItemLayout;
import com.fenriren.android.boss.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingAccountActivity_
        extends AccountSettingsActivity
        implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The notifier returned is put back after super.onCreate, so only registrations made meanwhile
    // go to annotationHelper.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
    // Goes through the override below, so onViewChanged runs once the layout's views exist.
    setContentView(R.layout.settings_account_activity);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews viewFinder) {
    // The three fields are declared in AccountSettingsActivity; an id missing from the layout
    // leaves its field null.
    phoneItem = (SettingItemLayout) viewFinder.findViewById(R.id.modify_phone);
    logoutButton = (Button) viewFinder.findViewById(R.id.logout);
    passwordItem = (SettingItemLayout) viewFinder.findViewById(R.id.modify_psw);
    {
      // Each listener is set only when the view is found, so a missing view is skipped instead of
      // causing a NullPointerException.
      View view = viewFinder.findViewById(R.id.logout);
      if (view != null) {
        // The listener gets this activity, so it can reach the parent's fields.
        view.setOnClickListener(new LogoutClickListener(this));
      }
    }
    {
      View view = viewFinder.findViewById(R.id.modify_phone);
      if (view != null) {
        view.setOnClickListener(new PhoneClickListener(this));
      }
    }
    {
      View view = viewFinder.findViewById(R.id.modify_psw);
      if (view != null) {
        view.setOnClickListener(new PasswordClickListener(this));
      }
    }

    // The title bar is attached after the views are bound.
    TitleBar titleBar = new TitleBar(this);
    titleBar.setTitle("账号设置").attach(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK 5 the back key is not routed to onBackPressed by the platform, so a first,
    // non-repeated press is routed here. The key still goes on to super.
    if(SdkVersionHelper.getSdkInt() < 5){
     if(keyCode == KeyEvent.KEYCODE_BACK
         && event.getRepeatCount() == 0){
        onBackPressed();
     }
    }
    return super.onKeyDown(keyCode, event);
  }

/**
 * The intent targets this subclass, SettingAccountActivity_, not AccountSettingsActivity.
 */
public static SettingAccountIntentBuilder intent(Context context) {
    return new SettingAccountIntentBuilder(context);
}

/**
 * Holds the context and an Intent aimed at SettingAccountActivity_.
 */
public static final class SettingAccountIntentBuilder {
  private Context context;
  final Intent intent;

  public SettingAccountIntentBuilder(Context context) {
      this.context = context;
    intent = new Intent(context, SettingAccountActivity_.class);
  }
}
}
