/*
 * Subclass of SettingsActivity built on AndroidAnnotations that binds views and click handlers
 * once the content view is set. onCreate makes this class's notifier current and registers itself
 * while super.onCreate runs, then restores the previous notifier and calls setContentView. Each
 * setContentView override notifies the injector, which calls onViewChanged. onViewChanged looks up
 * fields by id, attaches listeners, installs the title bar, creates the update presenter and makes
 * sure settingsInfo is set. intentBuilder hands out an intent that targets this class.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.launch.download.UpdateDownloader;
import com.fenriren.android.boss.modules.settings.entity.SettingsInfoEntity;
import com.fenriren.android.boss.widget.SettingItemLayout;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_ extends SettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Returns a builder whose intent names SettingsActivity_, so callers start this subclass and
     * not SettingsActivity.
     */
    public static SettingsActivityBuilder intentBuilder(Context context)
    {
        return new SettingsActivityBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // findViewById returns null when the layout lacks an id. The fields are assigned either
        // way, while the listener setup below checks for null.
        contentScrollView = (ScrollView)hasViews.findViewById(R.id.contentLayout);
        aboutUsItem = (SettingItemLayout)hasViews.findViewById(R.id.aboutus);
        logoutButton = (Button)hasViews.findViewById(R.id.logout);
        avatarView = (ImageView)hasViews.findViewById(R.id.settings_headimg);
        errorLayout = (RelativeLayout)hasViews.findViewById(R.id.errorLayout);
        checkNetButton = (Button)hasViews.findViewById(R.id.btn_check_net);
        accountItem = (SettingItemLayout)hasViews.findViewById(R.id.settings_account);
        systemItem = (SettingItemLayout)hasViews.findViewById(R.id.settings_system);
        shopInfoItem = (SettingItemLayout)hasViews.findViewById(R.id.shopinfo);
        loadingLayout = (LinearLayout)hasViews.findViewById(R.id.loadingLayout);
        nameView = (TextView)hasViews.findViewById(R.id.username);
        typeView = (TextView)hasViews.findViewById(R.id.usertype);
        phoneView = (TextView)hasViews.findViewById(R.id.tel);
        retryButton = (Button)hasViews.findViewById(R.id.btn_refresh);
        // One local is reused for each listener target, and each lookup is null-checked, so a
        // layout without that id gets no handler. btn_check_net, aboutus, shopinfo,
        // settings_system, btn_refresh and settings_account are looked up twice: once for the
        // fields above and once here.
        View view = hasViews.findViewById(R.id.rlayout_tel);
        if(view != null)
            view.setOnClickListener(new ContactPhoneClickListener(this));
        view = hasViews.findViewById(R.id.btn_check_net);
        if(view != null)
            view.setOnClickListener(new WifiSettingsClickListener(this));
        view = hasViews.findViewById(R.id.aboutus);
        if(view != null)
            view.setOnClickListener(new AboutUsClickListener(this));
        view = hasViews.findViewById(R.id.shopinfo);
        if(view != null)
            view.setOnClickListener(new ShopInfoClickListener(this));
        view = hasViews.findViewById(R.id.settings_system);
        if(view != null)
            view.setOnClickListener(new SettingSystemClickListener(this));
        view = hasViews.findViewById(R.id.btn_refresh);
        if(view != null)
            view.setOnClickListener(new RetryClickListener(this));
        view = hasViews.findViewById(R.id.settings_account);
        if(view != null)
            view.setOnClickListener(new SettingAccountClickListener(this));
        // check_version has no field and is looked up only to attach the update check.
        view = hasViews.findViewById(R.id.check_version);
        if(view != null)
            view.setOnClickListener(new CheckUpdateClickListener(this));
        (new TitleBar(this)).attach(this).setTitle("\u8BBE\u7F6E");
        // The update presenter is created with this activity and given the activity as its view.
        updatePresenter = new UpdateDownloader(this);
        updatePresenter.setView(this);
        // settingsInfo is replaced only when null, so a value already present survives a later
        // view change.
        if(settingsInfo == null)
            settingsInfo = new SettingsInfoEntity();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Listen for view changes while the base class is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration happens while this activity's injector is current, so onViewChanged is tied
        // to it. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs last, after the notifier is restored. Its override fires
        // injector.notifyViewChanged, which runs onViewChanged on the inflated layout.
        setContentView(R.layout.settings_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Below SDK 5 only the first, non-repeated press calls onBackPressed, and the event still
        // goes on to super.
        if(SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after super.setContentView lets onViewChanged find views in the new layout.
        // The other two overloads do the same, so any of them rebinds everything.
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

    /**
     * Notifier for this instance. It is created at field initialisation, so it exists before
     * onCreate makes it current.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static final class SettingsActivityBuilder
    {

        private Context context;
        /**
         * Intent aimed at SettingsActivity_, built once in the constructor.
         */
        public final Intent intent;

        public SettingsActivityBuilder(Context context1)
        {
            context = context1;
            intent = new Intent(context1, com.fenriren.android.boss.modules.settings.SettingsActivity_.class);
        }
    }


}
