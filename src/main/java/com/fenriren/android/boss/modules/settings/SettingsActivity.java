/*
 * The main settings screen. It switches between loading, content and error views, and loads
 * settings info from the store index API. On each resume it prepares the update presenter, then
 * either shows the error layout when offline or reloads settings. The response goes to
 * SettingsInfoListener. Row listeners read the fields below, and onDestroy releases the presenter
 * and cancels both tagged requests.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.launch.download.UpdateDownloader;
import com.fenriren.android.boss.modules.settings.entity.SettingsInfoEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.widget.SettingItemLayout;

public class SettingsActivity extends BaseActivity
implements UpdateDownloader.DownloadView {
    public static final String TAG = SettingsActivity.class.getName();

    ImageView avatarView;
    TextView nameView;
    TextView phoneView;
    TextView typeView;
    SettingItemLayout accountItem;
    SettingItemLayout systemItem;
    SettingItemLayout shopInfoItem;
    SettingItemLayout aboutUsItem;

    Button logoutButton;

    ScrollView contentScrollView;
    Button checkNetButton;
    Button retryButton;
    RelativeLayout errorLayout;
    LinearLayout loadingLayout;

    /**
     * Read by the contact-phone, dial and system-settings listeners, so those listeners depend on
     * it being loaded.
     */
    SettingsInfoEntity settingsInfo;

    /**
     * Prepared in onResume and released in onDestroy. SettingsUpdateListener also uses it to start
     * an optional update.
     */
    UpdateDownloader updatePresenter;

    public void loadSettingsInfo() {
        // Sends no parameters. The request is tagged with storeIndexApi so onDestroy can cancel
        // it.
        new PostRequest(this, storeIndexApi, null,
                new CommonNetListener(storeIndexApi, new SettingsInfoListener(this)));
    }

    /**
     * Instance field initializers run during construction, before any lifecycle method, so these
     * names are set before loadSettingsInfo can use them.
     */
    private String storeIndexApi = "Bll.Boss.Store.Store.index";
    private String logoutApi = "Bll.Boss.User.User.logout";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updatePresenter.onRelease();
        // Cancels by tag, so a reply that arrives late does not reach this finished activity.
        VolleyManager.getRequestQueue().cancelAll(storeIndexApi);
        VolleyManager.getRequestQueue().cancelAll(logoutApi);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePresenter.onPrepare();
        // Offline shows only the error layout and skips the request. A retry then goes through
        // RetryClickListener.
        if (!NetworkUtil.isNetworkAvailable(SettingsActivity.this)) {
            contentScrollView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadSettingsInfo();
        }
    }
}
