/*
 * Shows shop information through view and entity fields filled elsewhere. exitShopInfo and
 * closeShopInfo both call ActivityExitUtils.exit, and onDestroy cancels the request tagged with
 * getShopInfoApi.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.settings.entity.ShopInfoEntity;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

/**
 * 店铺信息
 */
public class ShopInfoActivity extends BaseActivity {
    TextView nameText;

    TextView addressText;

    TextView phoneText;

    TextView descText;

    TextView contactText;

    ImageView logoImage;

    ShopInfoEntity shopInfo;

    /**
     * The string used both to post the shop info request and to cancel it in onDestroy.
     */
    String getShopInfoApi = "Bll.Boss.Store.Store.getmsg";


    static void exitShopInfo(Activity activity) {
        ActivityExitUtils.exit(activity);
    }

    static void closeShopInfo(Activity activity) {
        ActivityExitUtils.exit(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling after destroy keeps a late reply from reaching views that are already gone.
        VolleyManager.getInstance().cancelAll(getShopInfoApi);
    }
}
