/*
 * Subclass of ShopInfoActivity built on AndroidAnnotations that binds the shop info views and
 * loads the shop record from getShopInfoApi as soon as the layout is set. onCreate registers with
 * its own notifier around super.onCreate, then setContentView fires onViewChanged. That method
 * finds the six views, attaches the title bar and posts the request. On success the JSON is parsed
 * into shopInfo and displayed, with the logo loaded through Glide. A failed request or a null
 * parse shows a toast and leaves the screen.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.settings.entity.ShopInfoEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.CircleCropTransformation;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopInfoActivity_ extends ShopInfoActivity
    implements HasViews, OnViewChangedListener
{

    public ShopInfoActivity_()
    {
    }

    public static ShopInfoActivityBuilder intentBuilder(Context context)
    {
        return new ShopInfoActivityBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // The fields are assigned before the request is posted because the response callback
        // writes into them.
        logoImage = (ImageView)hasViews.findViewById(R.id.shopLogo);
        phoneText = (TextView)hasViews.findViewById(R.id.telphoneNum);
        addressText = (TextView)hasViews.findViewById(R.id.shopAddress);
        descText = (TextView)hasViews.findViewById(R.id.shopInfo);
        contactText = (TextView)hasViews.findViewById(R.id.contactName);
        nameText = (TextView)hasViews.findViewById(R.id.shopinfoName);
        (new TitleBar(this)).setTitle("\u5E97\u94FA\u4FE1\u606F").attach(this);
        // The request starts from onViewChanged, so it is sent each time a content view is set. It
        // passes null for the parameter map.
        new PostRequest(this, getShopInfoApi, null, new CommonNetListener(getShopInfoApi, new NetListener() {

            @Override
            public void onErrorResponse(VolleyError volleyerror)
            {
                // After the toast the screen is left through exitShopInfo, while the null-parse
                // branch below uses closeShopInfo.
                ToastUtils.show(ShopInfoActivity_.this, "\u672A\u83B7\u5F97\u5E97\u94FA\u4FE1\u606F\uFF0C\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT);
                ShopInfoActivity.exitShopInfo(ShopInfoActivity_.this);
            }

            @Override
            public void onResponse(Object obj)
            {
                // Gson returns null for an empty body, and the else branch handles that. Malformed
                // JSON throws from this line, and nothing here catches it.
                shopInfo = new Gson().fromJson(obj.toString(), ShopInfoEntity.class);
                if(shopInfo != null)
                {
                    // The logo is circle-cropped, and the same default header drawable is passed
                    // to both placeholder and error.
                    Glide.with(ShopInfoActivity_.this).load(shopInfo.getLogo())
                            .transform(new CircleCropTransformation(ShopInfoActivity_.this))
                            .placeholder(R.drawable.ic_imge_settings_header_default).error(R.drawable.ic_imge_settings_header_default)
                            .into(logoImage);
                    // Entity fields go straight into the TextViews, and a null field shows as
                    // empty text.
                    descText.setText(shopInfo.store_desc);
                    nameText.setText(shopInfo.name);
                    addressText.setText(shopInfo.address);
                    phoneText.setText(shopInfo.phone);
                    contactText.setText(shopInfo.linkman);
                } else
                {
                    // This shows the same message as the error path and closes the screen too.
                    ToastUtils.show(ShopInfoActivity_.this, "\u672A\u83B7\u5F97\u5E97\u94FA\u4FE1\u606F\uFF0C\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT);
                    ShopInfoActivity.closeShopInfo(ShopInfoActivity_.this);
                }
            }

        }
));
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Listen for view changes while the base class is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is back. This call triggers
        // onViewChanged and so the shop request.
        setContentView(R.layout.shop_info_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // This applies only below SDK 5 and only on a non-repeated press.
        if(SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        // notifyViewChanged runs after super.setContentView so onViewChanged finds the new views.
        // Each overload does this, so any of them reposts the request.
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
     * Notifier for this instance, made current by replaceNotifier during onCreate so this activity
     * registers on it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static final class ShopInfoActivityBuilder
    {

        private Context context;
        /**
         * Intent targeting ShopInfoActivity_.
         */
        final Intent intent;

        public ShopInfoActivityBuilder(Context context1)
        {
            context = context1;
            intent = new Intent(context1, com.fenriren.android.boss.modules.settings.ShopInfoActivity_.class);
        }
    }


}
