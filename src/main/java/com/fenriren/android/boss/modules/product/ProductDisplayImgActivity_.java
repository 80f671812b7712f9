/*
 * Wires the product image preview screen for AndroidAnnotations. onCreate loads the isFirst and
 * path extras, runs the parent's onCreate with this class's notifier installed, and then sets the
 * layout. Each setContentView override fires the notifier, which calls onViewChanged. That method
 * binds the views, attaches the delete, set-cover and background click listeners, sizes the image
 * as a square of screen width and loads it through Glide. setIntent reloads the extras, so later
 * reads of isCover and imagePath see the new intent's values.
 */
package com.fenriren.android.boss.modules.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductDisplayImgActivity_ extends ProductImageActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives this activity's registration during onCreate and is notified by every setContentView
   * override.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public static ProductDisplayIntentBuilder newBuilder(Context paramContext)
  {
    return new ProductDisplayIntentBuilder(paramContext);
  }

  /**
   * Only keys present in the extras overwrite isCover and imagePath; a missing key, or no extras
   * at all, leaves the fields as they were.
   */
  private void loadExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("isFirst"))
        this.isCover = localBundle.getBoolean("isFirst");
      if (localBundle.containsKey("path"))
        this.imagePath = localBundle.getString("path");
    }
  }

  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    this.setCoverButton = ((TextView)paramHasViews.findViewById(R.id.product_display_settings));
    this.backgroundPanel = ((RelativeLayout)paramHasViews.findViewById(R.id.parentPanel));
    this.imageView = ((ImageView)paramHasViews.findViewById(R.id.product_display_img));
    this.deleteButton = ((TextView)paramHasViews.findViewById(R.id.product_display_del));
    // The delete view is looked up a second time to attach its listener, and a null lookup skips
    // the listener rather than failing.
    View localView1 = paramHasViews.findViewById(R.id.product_display_del);
    if (localView1 != null)
      localView1.setOnClickListener(new DeleteClickListener(this));
    View localView2 = paramHasViews.findViewById(R.id.product_display_settings);
    if (localView2 != null)
      localView2.setOnClickListener(new SetCoverClickListener(this));
    // Both sides are set to the screen width, so the preview is a square that fills the width.
    this.imageView.getLayoutParams().width = AppConfig.screenWidth;
    this.imageView.getLayoutParams().height = AppConfig.screenWidth;
    if (!TextUtils.isEmpty(this.imagePath))
    {
      RequestManager localRequestManager = Glide.with(this);
      String str = this.imagePath;
      int i = AppConfig.screenWidth;
      int j = AppConfig.screenWidth;
      // The URL replaces the first "cdn" in the path with "img" and appends a size suffix; with a
      // screen width of 1080 the suffix reads "@1e_1080w_1080h_0c_0i_0o_100Q_1x.png". The default
      // product drawable is shown while loading and on error.
      localRequestManager.load(str.replaceFirst("cdn", "img") + "@1e_" + i + "w_" + j + "h_0c_0i_0o_100Q_1x.png").placeholder(R.drawable.ic_img_product_default).fitCenter().error(R.drawable.ic_img_product_default).into(this.imageView);
    }
    // The cover image needs no set-cover button, so it is hidden with GONE.
    if (this.isCover)
      this.setCoverButton.setVisibility(View.GONE);
    // Tapping the background panel runs CancelClickListener.
    this.backgroundPanel.setOnClickListener(new CancelClickListener(this));
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the previous notifier, so this activity's registration goes to
    // viewHelper, and the old notifier is put back after super.onCreate.
    OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras must load before the layout is set, because onViewChanged reads imagePath and
    // isCover.
    loadExtras();
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localNotifier);
    // The setContentView override notifies viewHelper, and that notification is what runs
    // onViewChanged.
    setContentView(R.layout.activity_product_display);
  }

  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // older platforms lack onBackPressed dispatch
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
      onBackPressed();
    // The key is still passed to the parent after onBackPressed, so the default handling runs as
    // well.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  /**
   * Each variant notifies only after the parent has set the layout, so the views exist when
   * onViewChanged looks them up.
   */
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadExtras();
  }

  /**
   * Creates an intent aimed at this activity and exposes it as a public field, so callers can add
   * extras and start it.
   */
  public static final class ProductDisplayIntentBuilder
  {
    private Context context;
    public final Intent intent;

    public ProductDisplayIntentBuilder(Context paramContext)
    {
      this.context = paramContext;
      this.intent = new Intent(paramContext, ProductDisplayImgActivity_.class);
    }
  }
}
