/*
 * Extends ProductActivity to bind its container view and start a ProductController. onCreate makes
 * its own OnViewChangedNotifier current while super.onCreate runs, then restores the previous one
 * and sets the product layout. Each setContentView override fires onViewChanged, which finds the
 * FrameLayout and creates a new controller reset to its list. The nested builder only makes an
 * Intent aimed at this class.
 */
package com.fenriren.android.boss.modules.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenriren.android.boss.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductActivity_ extends ProductActivity
    implements HasViews, OnViewChangedListener
{
    
    private final OnViewChangedNotifier injector;
    
    public ProductActivity_()
    {
        injector = new OnViewChangedNotifier();
    }
    
    public static ProductIntentBuilder newBuilder(Context context)
    {
        return new ProductIntentBuilder(context);
    }
    
    /**
     * Each call creates a new controller, replacing any earlier one, and resets it to the list.
     */
    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        container = (FrameLayout)hasViews.findViewById(R.id.container);
        controller = new ProductController(this);
        controller.resetToList();
    }
    
    @Override
    public final void onCreate(Bundle bundle)
    {
        // Registering while the own notifier is current attaches this activity to injector; the
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.product_activity);
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK 5 the first back press is routed to onBackPressed here.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Every overload notifies after the view is set, so onViewChanged always sees the new layout.
     */
    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }
    
    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
    
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }
    
    /**
     * Holds an Intent aimed at this class; callers start it through the public intent field, and
     * the context is only stored.
     */
    public static final class ProductIntentBuilder
    {
        
        private Context context;
        public final Intent intent;
        
        public ProductIntentBuilder(Context context1)
        {
            context = context1;
            intent = new Intent(context1, ProductActivity_.class);
        }
    }
}
