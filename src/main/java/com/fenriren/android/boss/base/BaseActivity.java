/*
 * Base for the app's activities. While alive, each one is in the shared ActivityStack list and
 * registered with the default EventBus. It reports resume and pause to the analytics agent and
 * sends back presses to ActivityExitUtils. The static helper starts an activity for a result, with
 * a shared-element transition where possible and with the app's slide animations otherwise.
 */
package com.fenriren.android.boss.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    public BaseActivity() {
        super();
    }

    public static void startActivityWithTransition(Activity context, View view, Intent intent, String name, int requestCode) {
        if(view != null) {
            if(Build.VERSION.SDK_INT >= 21) {
                // API 21 and up with a view: the scene transition shares the view under the given
                // name, and the custom animations below are skipped.
                ActivityCompat.startActivityForResult(context, intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, name).toBundle());
                return;
            }
        }

        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.tran_pre_in_start, R.anim.tran_pre_out_start);
    }

    /**
     * The plain View form, which the _ classes' HasViews interface declares.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to ActivityExitUtils instead of the default finish.
        ActivityExitUtils.exit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added on create and removed on destroy, so the list tracks instances that have not been
        // destroyed yet.
        ActivityStack.getInstance().activities.add(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().activities.remove(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty default handler, run on the main thread for each posted EventMessage. It also gives
     * register a subscriber method even in subclasses that declare none.
     */
    public void onEventMainThread(EventMessage msg) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
