/*
 * Handles the result of a single settings-toggle request. The constructor records which item
 * changed and the state it was switched to. A failure logs, dismisses the loading dialog, toasts
 * the message and flips that toggle back. Success dismisses the loading dialog, and for "push_msg"
 * only it stores the new state in ConfigInitializer.pushEnabled and calls applyPushSetting.
 */
package com.fenriren.android.boss.modules.settings;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.push.ConfigInitializer;
import com.fenriren.android.boss.utils.logger.Logger;

/**
 * @说明: 设置开关的网络接口回调
 */

class SwitchSettingListener implements NetListener {

    final SettingSystemActivity activity;
    final String item;
    final boolean enabled;

    /**
     * item is one of "push_msg", "prompt_sound" or "show_img". enabled is the state the
     * toggle was switched to.
     */
    SwitchSettingListener(SettingSystemActivity activity, String item, boolean enabled) {
        this.activity = activity;
        this.item = item;
        this.enabled = enabled;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.tag(SettingSystemActivity.TAG).error(error.getMessage());
        DialogUtils.dismissLoading();
        // Uses the application context for the toast.
        ToastUtils.show(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT);

        //出错还原toggle状态
        switch (item) {
            // Each toggle is set back to the opposite of enabled. An item outside these
            // three leaves every toggle as it is.
            case "push_msg":
                if (enabled) {
                    activity.pushMsgToggle.setToggleOff(true);
                } else {
                    activity.pushMsgToggle.setToggleOn(true);
                }
                break;
            case "prompt_sound":
                if (enabled) {
                    activity.promptSoundToggle.setToggleOff(true);
                } else {
                    activity.promptSoundToggle.setToggleOn(true);
                }
                break;
            case "show_img":
                if (enabled) {
                    activity.showImgToggle.setToggleOff(true);
                } else {
                    activity.showImgToggle.setToggleOn(true);
                }
                break;
        }

    }

    @Override
    public void onResponse(Object response) {
        try {
            DialogUtils.dismissLoading();
            // Only "push_msg" acts locally on success; other items only dismiss the loading
            // dialog.
            if ("push_msg".equals(item)) {
                //记录推送设置
                if (enabled) {
                    // The static flag is set before applyPushSetting runs.
                    ConfigInitializer.pushEnabled = true;
                } else {
                    ConfigInitializer.pushEnabled = false;
                }
                ConfigInitializer.getInstance().applyPushSetting(activity);


            }
        } catch (Exception e) {
            // Any exception from dismissing or applying the push setting is printed here and does
            // not leave the network callback.
            e.printStackTrace();
        }
    }
}
