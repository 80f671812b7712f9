/*
 * Subclass of ModifyPhoneActivity built on AndroidAnnotations. onCreate registers this class with
 * its own notifier and reads the extra before super.onCreate runs. It then restores the previous
 * notifier and sets the settings_phone_activity layout. That triggers onViewChanged, which binds
 * container and shows the fragment. setIntent reads the extra again, so a replaced intent updates
 * phone.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenriren.android.boss.R;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the "phoneNum" extra into phone and shows the check-phone fragment once the container is
 * bound.
 */
public final class SettingsPhoneActivity_ extends ModifyPhoneActivity
    implements HasViews, OnViewChangedListener
{

    public SettingsPhoneActivity_()
    {
    }

    public static SettingsPhoneActivityBuilder intentBuilder(Context context)
    {
        return new SettingsPhoneActivityBuilder(context);
    }

    private void loadPhoneNumExtra()
    {
        // A missing bundle or key leaves phone unchanged, so it keeps whatever value it already
        // held.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            if(bundle.containsKey("phoneNum"))
                phone = bundle.getString("phoneNum");
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        container = (FrameLayout)hasViews.findViewById(R.id.container);
        // This runs only after container is assigned, and after onCreate has already called
        // loadPhoneNumExtra.
        showCheckPhoneFragment();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Listen for view changes while the base class is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extra is read before super.onCreate, so phone is set before the base activity's
        // creation code and before the layout binding shows the fragment.
        loadPhoneNumExtra();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.settings_phone_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Below SDK 5 only a first, non-repeated back press calls onBackPressed, and the event
        // still goes on to super.
        if(SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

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
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Reading after super.setIntent means getIntent returns the new intent, so phone follows
        // it. The fragment already shown is not rebuilt here.
        loadPhoneNumExtra();
    }

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static final class SettingsPhoneActivityBuilder
    {

        private Context context;
        /**
         * Package-visible intent targeting SettingsPhoneActivity_.
         */
        final Intent intent;

        public SettingsPhoneActivityBuilder(Context context1)
        {
            context = context1;
            intent = new Intent(context1, com.fenriren.android.boss.modules.settings.SettingsPhoneActivity_.class);
        }
    }


}
