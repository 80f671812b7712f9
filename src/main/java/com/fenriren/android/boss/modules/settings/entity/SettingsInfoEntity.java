/*
 * Carries settings flags and profile fields as serializable strings. The is* accessors turn the
 * flag strings into booleans, and getHead builds the avatar URL from head.
 */
package com.fenriren.android.boss.modules.settings.entity;

import java.io.Serializable;

public class SettingsInfoEntity implements Serializable {
    public String head;
    public String linkman; //真实姓名
    public String push_msg; // 是否接收消息推送:
    public String show_img; // 是否显示图片
    public String show_update; // 是否有新版本
    public String type;
    public String phone = "400-555-0100";
    public String prompt_sound; //是否开启来单提示音:

    /**
     * head has no default here, so it must be set before this is called.
     */
    public String getHead() {
        return head.replaceFirst("cdn", "img") + "@1e_128w_128h_0c_0i_0o_100Q_1x" + ".png";
    }

    /**
     * Only the exact, case-sensitive string "ON" counts as true. null, "on" or any other value
     * gives false, and the same holds for the two methods below.
     */
    public boolean isPromptSound() {
        if ("ON".equals(prompt_sound)) {
            return true;
        }
        return false;
    }

    public boolean isPushMsg() {
        if ("ON".equals(push_msg)) {
            return true;
        }
        return false;
    }

    public boolean isShowImg() {
        if ("ON".equals(show_img)) {
            return true;
        }
        return false;
    }
}
