/*
 * Builds the product edit screen for AndroidAnnotations. onCreate reads the title and sicCode
 * extras, runs the parent's onCreate with this class's notifier installed, then sets the layout,
 * and the setContentView overrides trigger onViewChanged. That method binds the form fields and
 * creates a ProductEditController that the request and input listeners share. It requests the
 * existing item when a sic code was passed, builds the title bar and a horizontal image list, and
 * attaches the watchers and filters on the inputs. ProductEditIntentBuilder makes the intent that
 * opens the screen.
 */
package com.fenriren.android.boss.modules.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.product.adapter.PicAdapter;
import com.fenriren.android.boss.modules.product.controller.DecimalLimitWatcher;
import com.fenriren.android.boss.modules.product.controller.FocusHintListener;
import com.fenriren.android.boss.modules.product.controller.MaxValueWatcher;
import com.fenriren.android.boss.modules.product.controller.PriceFormatListener;
import com.fenriren.android.boss.modules.product.controller.ProductEditController;
import com.fenriren.android.boss.modules.product.controller.ProductInfoListener;
import com.fenriren.android.boss.modules.product.controller.QuantityWatcher;
import com.fenriren.android.boss.modules.product.controller.RemainingCountWatcher;
import com.fenriren.android.boss.modules.product.controller.SicNoCheckListener;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductEditActivity_ extends ProductEditActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives this activity's registration during onCreate and is notified by every setContentView
   * override.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public static ProductEditIntentBuilder newBuilder(Context paramContext)
  {
    return new ProductEditIntentBuilder(paramContext);
  }

  /**
   * The "title" extra becomes screenTitle and "sicCode" becomes productSicCode; a missing key
   * leaves the field unchanged.
   */
  private void loadExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("title"))
        this.screenTitle = localBundle.getString("title");
      if (localBundle.containsKey("sicCode"))
        this.productSicCode = localBundle.getString("sicCode");
    }
  }

  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    // Fields are bound first because everything below reads them.
    this.stockInput = ((EditText)paramHasViews.findViewById(R.id.goods_stock));
    this.imageRecycler = ((RecyclerView)paramHasViews.findViewById(R.id.product_edit_piclist));
    this.priceInput = ((EditText)paramHasViews.findViewById(R.id.goods_price));
    this.brandInput = ((EditText)paramHasViews.findViewById(R.id.goods_brand));
    this.specInput = ((EditText)paramHasViews.findViewById(R.id.goods_spec));
    this.minNumInput = ((EditText)paramHasViews.findViewById(R.id.goods_min_num));
    this.packingInput = ((EditText)paramHasViews.findViewById(R.id.goods_packing));
    this.scrollView = ((ScrollView)paramHasViews.findViewById(R.id.addProductScrollView));
    this.sicNoInput = ((EditText)paramHasViews.findViewById(R.id.sic_no));
    this.storeSubNameInput = ((EditText)paramHasViews.findViewById(R.id.goods_description_content));
    this.contentView = paramHasViews.findViewById(R.id.addProductLayout);
    this.goodsNameInput = ((EditText)paramHasViews.findViewById(R.id.goods_name));
    this.errorTip = ((TextView)paramHasViews.findViewById(R.id.goods_description_tips));
    // The controller must exist before the request and the listeners, since each of them takes it;
    // its activity field is what the loading dialog and PostRequest receive.
    this.editController = new ProductEditController(this);
    // isListed is true when productSicCode is null or empty; only a non-empty productSicCode
    // triggers loading the existing item.
    this.isListed = TextUtils.isEmpty(this.productSicCode);
    if (!this.isListed)
    {
      // The loading dialog is shown before the request is built, and the response is routed to
      // ProductInfoListener through CommonNetListener under the method name
      // Bll.Boss.Store.Item.get.
      DialogUtils.showLoading(this.editController.activity);
      ArrayMap<String, String> localArrayMap = new ArrayMap<>();
      // The only request parameter is sic_code, set to productSicCode.
      localArrayMap.put("sic_code", this.productSicCode);
      CommonNetListener localCommonNetListener = new CommonNetListener("Bll.Boss.Store.Item.get", new ProductInfoListener(this.editController));
      new PostRequest(this.editController.activity, "Bll.Boss.Store.Item.get", localArrayMap, localCommonNetListener);
    }
    // The right-hand title text depends on isListed: "保存" when it is false, "完成" when it is true.
    // screenTitle is shown as the screen title.
    new TitleBar(this).setTitle(this.screenTitle).attach(this).setRightText(!this.isListed ? "保存" : "完成").setRightClickListener(new SubmitClickListener(this)).setLeftClickListener(new BackButtonListener(this));
    // The image list scrolls horizontally and is not reversed.
    this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    this.imageAdapter = new PicAdapter(this);
    this.imageRecycler.setLayoutManager(this.layoutManager);
    this.imageRecycler.setItemAnimator(new DefaultItemAnimator());
    this.imageRecycler.setAdapter(this.imageAdapter);
    // The list height is a quarter of the screen width plus 20dp converted by DensityUtils; on a
    // 1080-pixel-wide screen the first part is 270.
    this.imageRecycler.getLayoutParams().height = (AppConfig.screenWidth / 4 + DensityUtils.dp2px(this, 20.0F));
    // SpecialCharWatcher is an inner class of the controller, so it is created through the
    // controller instance; the same field also gets SicNoCheckListener for focus changes.
    this.sicNoInput.addTextChangedListener(this.editController.new SpecialCharWatcher(this.sicNoInput));
    this.sicNoInput.setOnFocusChangeListener(new SicNoCheckListener(this.editController, this.sicNoInput));
    this.stockInput.addTextChangedListener(new MaxValueWatcher(this.editController, "库存输入超过最大值"));
    this.minNumInput.addTextChangedListener(new QuantityWatcher(this.editController));
    // The focus listener and the count watcher on the description field both receive the same
    // errorTip view.
    this.storeSubNameInput.setOnFocusChangeListener(new FocusHintListener(this.editController, this.storeSubNameInput, this.errorTip));
    this.storeSubNameInput.addTextChangedListener(new RemainingCountWatcher(this.editController, this.errorTip, this.storeSubNameInput));
    // Android applies the filters in array order: first the controller's decimalFilter, then a
    // LengthFilter that caps the price text at 11 characters.
    this.priceInput.setFilters(new InputFilter[] { this.editController.decimalFilter, new InputFilter.LengthFilter(11) });
    this.priceInput.addTextChangedListener(new DecimalLimitWatcher(this.editController));
    this.priceInput.setOnFocusChangeListener(new PriceFormatListener(this.editController, this.priceInput));
    // The name, spec and packing fields are handed to the controller in one call to
    // bindErrorClearWatchers.
    this.editController.bindErrorClearWatchers(this.goodsNameInput, this.specInput, this.packingInput);
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras load before the layout so onViewChanged sees productSicCode and screenTitle.
    loadExtras();
    super.onCreate(paramBundle);
    // The old notifier is restored before setContentView, so the later notification reaches only
    // viewHelper and runs onViewChanged once the layout is set.
    OnViewChangedNotifier.replaceNotifier(localNotifier);
    setContentView(R.layout.product_edit_activity);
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
   * Every variant notifies after the layout is set, so a second setContentView would run
   * onViewChanged again, including the item request.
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
    // Reloading the extras does not rebind the views, so the title bar and isListed keep the
    // values from the first binding.
    super.setIntent(paramIntent);
    loadExtras();
  }

  /**
   * Creates an intent aimed at this activity; withTitle adds to it, and callers read the public
   * intent to start the screen.
   */
  public static final class ProductEditIntentBuilder
  {
    private Context context;
    public final Intent intent;

    public ProductEditIntentBuilder(Context paramContext)
    {
      this.context = paramContext;
      this.intent = new Intent(paramContext, ProductEditActivity_.class);
    }

    /**
     * Sets the "title" extra, which loadExtras stores in screenTitle.
     */
    public final ProductEditIntentBuilder withTitle(String paramString)
    {
      this.intent.putExtra("title", paramString);
      return this;
    }
  }
}
