/*
 * Sets up process-wide services at application start and fills the static AppConfig fields that
 * the rest of the app reads. onCreate wires the push agent's message and notification-click
 * handlers through the shared ConfigInitializer and initializes the ActiveAndroid database. It
 * then settles a device identifier: the telephony device id, else a random one stored in
 * preferences, else one read from or written to a hidden file on external storage. Next it records
 * the channel, device model, OS and app version, the saved login token and display metrics, then
 * creates the shared Volley request queue and initializes STS. onTerminate releases the database.
 */
package com.fenriren.android.boss.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.android.volley.toolbox.Volley;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.ChannelUtils;
import com.fenriren.android.boss.utils.FileUtils;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.alicloud.STSConfigUtil;
import com.fenriren.android.boss.utils.push.ConfigInitializer;
import com.fenriren.android.boss.utils.push.PushClickHandler;
import com.fenriren.android.boss.utils.push.PushMessageHandler;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.UUID;

public class AppApplication extends Application {
    public AppApplication() {
        super();
    }

    @Override
    public void onCreate() {
        PackageInfo packageInfo;
        super.onCreate();
        ConfigInitializer pushConfig = ConfigInitializer.getInstance();
        // The agent is stored on the shared ConfigInitializer, and both handlers below receive
        // that same object.
        pushConfig.pushAgent = PushAgent.getInstance(this.getApplicationContext());
        pushConfig.pushAgent.setDebugMode(false);
        PushMessageHandler messageHandler = new PushMessageHandler(pushConfig);
        pushConfig.pushAgent.setMessageHandler(messageHandler);
        PushClickHandler clickHandler = new PushClickHandler(pushConfig);
        pushConfig.pushAgent.setNotificationClickHandler(clickHandler);

        // Must come before any CacheEntry query, since those rows are read through ActiveAndroid.
        ActiveAndroid.initialize(this);

        Context context = this.getApplicationContext();
        TelephonyManager phoneManager = ((TelephonyManager)context.getSystemService(
                Context.TELEPHONY_SERVICE));
        try {
            // getDeviceId can throw, for example without phone-state permission, or return null or
            // empty; each case falls through to the fallbacks below.
            AppConfig.imei = phoneManager.getDeviceId();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(AppConfig.imei)) {
            // A value saved earlier under random_imei is reused, so the identifier stays the same
            // across launches.
            AppConfig.imei = PrefUtils.getString(context, "random_imei", "");
        }

        // Without a device id, reuse an identifier stored on external storage or create a new one.
        String uuid;
        if(TextUtils.isEmpty(AppConfig.imei)) {
            // A fresh UUID is made up front and used wherever no stored value is found.
            uuid = UUID.randomUUID().toString();

            String dirPath = Environment.getExternalStorageDirectory().toString() + "/System/File/.sampleapp";
            File dir = new File(dirPath);
            try {
                if(!dir.exists()) {
                    // The UUID is written to the .imei file only when the directory is newly
                    // created; if mkdirs fails, the UUID is still saved through AppConfig.
                    if(dir.mkdirs()) {
                        FileUtils.writeStringToFile(dirPath + "/.imei", uuid);

                        AppConfig.saveImei(uuid, context);
                    } else {
                        AppConfig.saveImei(uuid, context);
                    }
                } else {
                    File imeiFile = new File(dir, ".imei");
                    if(imeiFile.exists()) {
                        // An existing, non-empty file wins, so the value stored there is reused
                        // instead of the new UUID.
                        StringBuilder content = FileUtils.readFileToString(imeiFile, "utf-8");
                        if(TextUtils.isEmpty(content)) {
                            AppConfig.saveImei(uuid, context);
                        } else {
                            AppConfig.saveImei(content.toString(), context);
                        }
                    } else {
                        AppConfig.saveImei(uuid, context);
                    }
                }
            } catch (Exception e) {
                // Any read or write failure still leaves an identifier saved, namely the fresh
                // UUID.
                e.printStackTrace();
                AppConfig.saveImei(uuid, context);
            }
        }

        AppConfig.channel = ChannelUtils.getMetaData(context, "UMENG_CHANNEL");

        AppConfig.model = android.os.Build.MODEL;
        // Example: API level 23 with release 6.0 gives "23_6.0".
        AppConfig.osVersion = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE;

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup leaves an empty version name and version code 0 rather than null
            // fields.
            packageInfo = null;
        }

        if(packageInfo != null) {
            AppConfig.versionName = packageInfo.versionName;
            AppConfig.versionCode = packageInfo.versionCode;
        } else {
            AppConfig.versionName = "";
            AppConfig.versionCode = 0;
        }

        AppConfig.appName = context.getString(R.string.app_name);

        // Defaults when a key is absent: empty token and empty bind phone, and showImg true.
        AppConfig.token = PrefUtils.getString(context, "token", "");
        AppConfig.showImg = PrefUtils.getBoolean(context, "show_img", true);
        AppConfig.bindPhone = PrefUtils.getString(context, "bind_phone", "");

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.density = dm.density;
        AppConfig.densityDpi = dm.densityDpi;

        // One request queue for the whole process, built on the application context so it holds no
        // activity.
        VolleyManager.requestQueue = Volley.newRequestQueue(AppApplication.this.getApplicationContext());

        STSConfigUtil.initSTS(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so this release does
        // not run on real devices.
        ActiveAndroid.dispose();
    }
}
