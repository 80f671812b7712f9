/*
 * Shows three switches for push messages, prompt sound and image display. Each resume sets them
 * from settingsInfo, and every toggle is sent to the server. onToggle maps the switch's view id to
 * a setting key. saveSwitchSetting turns that key and state into a single ON/OFF parameter, shows
 * a loading dialog and posts it to the store set API. SwitchSettingListener receives the key and
 * the new state. settingsInfo and the three toggles must be assigned before onResume runs.
 */
package com.fenriren.android.boss.modules.settings;

import android.os.Bundle;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.settings.entity.SettingsInfoEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

public class SettingSystemActivity extends BaseActivity implements ToggleButton.OnToggleChanged {
    static final String TAG = SettingSystemActivity.class.getName();
    ToggleButton promptSoundToggle;
    ToggleButton showImgToggle;
    ToggleButton pushMsgToggle;
    /**
     * Read in every onResume, so it must be non-null by then.
     */
    SettingsInfoEntity settingsInfo;

    @Override
    public void onToggle(View v, boolean toggleOn) {
        // A view id outside the three cases is ignored and nothing is sent.
        switch (v.getId()) {
            case R.id.tip_voidToggle:
                saveSwitchSetting("prompt_sound", toggleOn);
                break;
            case R.id.showimgToggle:
                saveSwitchSetting("show_img", toggleOn);
                break;
            case R.id.push_messageToggle:
                saveSwitchSetting("push_msg", toggleOn);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    protected void onResume() {
        super.onResume();

        // All three switches are reset from settingsInfo on every resume, so they always show what
        // settingsInfo holds when the screen returns.
        if (settingsInfo.isPushMsg()) {
            pushMsgToggle.setToggleOn(true);
        } else {
            pushMsgToggle.setToggleOff(true);
        }

        if (settingsInfo.isPromptSound()) {
            promptSoundToggle.setToggleOn(true);
        } else {
            promptSoundToggle.setToggleOff(true);
        }

        if (settingsInfo.isShowImg()) {
            showImgToggle.setToggleOn(true);
        } else {
            showImgToggle.setToggleOff(true);
        }
    }

    private void saveSwitchSetting(String item, final boolean toggleOn) {
        // Example: turning image display on sends {show_img: ON}, and turning it off sends
        // {show_img: OFF}.
        String checked = toggleOn ? "ON" : "OFF";

        Map<String, String> params = new HashMap<>();
        switch (item) {
            case "push_msg":
                params.put("push_msg", checked);
                break;
            case "prompt_sound":
                params.put("prompt_sound", checked);
                break;
            case "show_img":
                params.put("show_img", checked);
                break;
            // An unknown key leaves params empty, and the request is still posted.
            default:
                break;
        }

        DialogUtils.showLoading(this);
        final String api = "Bll.Boss.Store.Store.set";
        CommonNetListener listener = new CommonNetListener(
                api, new SwitchSettingListener(this, item, toggleOn));
        new PostRequest(this, api, params, listener);
    }
}
