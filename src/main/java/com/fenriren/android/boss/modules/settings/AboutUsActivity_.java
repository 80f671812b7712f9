/*
 * Subclass of AboutUsActivity that binds its views and fills the page. onCreate installs this
 * activity's OnViewChangedNotifier while super.onCreate runs, then restores the previous one and
 * sets the layout. Each setContentView overload then notifies listeners, and that call runs
 * onViewChanged. onViewChanged looks up the text view, attaches a title bar and sets the texts.
 * intent() returns a builder whose Intent targets this subclass.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutUsActivity_
        extends AboutUsActivity
        implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier installed before, so it can be put back after
    // registration.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    // Registers this activity with annotationHelper, which is current at this point, so
    // notifyViewChanged later reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations elsewhere from landing on this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previous);
    // Setting the layout goes through the override below, which triggers onViewChanged once the
    // views exist.
    setContentView(R.layout.about_us_activity);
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
    // The field is declared in AboutUsActivity.
    titleView = (TextView) viewFinder.findViewById(R.id.version);
    TitleBar titleBar = new TitleBar(this);
    titleBar.attach(this).setTitle("关于我们");
    // Replaces whatever text the layout gave this view.
    titleView.setText("示例平台微信公众号");
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK 5 the platform does not route the back key to onBackPressed, so it is done here
    // for a first, non-repeated press. The key is still passed on to super.
    if(SdkVersionHelper.getSdkInt() < 5){
     if(keyCode == KeyEvent.KEYCODE_BACK
         && event.getRepeatCount() == 0){
        onBackPressed();
     }
    }
    return super.onKeyDown(keyCode, event);
  }

public static AboutUsIntentBuilder intent(Context context) {
    return new AboutUsIntentBuilder(context);
}

/**
 * Holds the context and an Intent aimed at AboutUsActivity_.
 */
public static final class AboutUsIntentBuilder {
  private Context context;
  final Intent intent;

  public AboutUsIntentBuilder(Context context) {
      this.context = context;
    intent = new Intent(context, AboutUsActivity_.class);
  }
}
}
