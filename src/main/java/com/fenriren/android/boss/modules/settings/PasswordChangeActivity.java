/*
 * Runs the change-password screen in two steps: checkOldPassword posts the old password for
 * verification and markOldPasswordVerified records success, then submitPasswordChange validates
 * the fields and posts the change. The oldPwdVerified flag links the two steps. checkOldPassword
 * clears it before each check, so a submit is refused unless markOldPasswordVerified has run since
 * the latest check began. onDestroy cancels both requests by their API strings.
 */
package com.fenriren.android.boss.modules.settings;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.ToastUtils;

public class PasswordChangeActivity extends BaseActivity {
    EditText oldPwdEdit;

    EditText newPwdEdit;

    EditText confirmPwdEdit;

    String changePwdApi = "Bll.Boss.User.User.changePwd";
    String checkPwdApi = "Bll.Boss.User.User.checkPwd";

    boolean oldPwdVerified = false;

    /**
     * Checks stop at the first failure, so an empty old password gets its own toast before the
     * flag is looked at. The new and confirm texts are only checked for emptiness; they are not
     * compared here, and all three are sent.
     */
    static void submitPasswordChange(PasswordChangeActivity activity) {
        if (TextUtils.isEmpty(activity.oldPwdEdit.getText())) {
            ToastUtils.show(activity, "请输入旧密码", Toast.LENGTH_SHORT);
        } else if (!activity.oldPwdVerified) {
            ToastUtils.show(activity, "旧密码不正确,请重新输入", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(activity.newPwdEdit.getText())) {
            ToastUtils.show(activity, "请输入新密码", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(activity.confirmPwdEdit.getText())) {
            ToastUtils.show(activity, "请输入确认密码", Toast.LENGTH_SHORT);
        } else {
            String oldPwd = activity.oldPwdEdit.getText().toString();
            String newPwd = activity.newPwdEdit.getText().toString();
            String confirmPwd = activity.confirmPwdEdit.getText().toString();
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("ori_pwd", oldPwd);
            map.put("new_pwd", newPwd);
            map.put("confirm_pwd", confirmPwd);
            new PostRequest(activity, activity.changePwdApi, map, new CommonNetListener(activity.changePwdApi, new ChangePasswordListener(activity)));
        }
    }

    static void checkOldPassword(PasswordChangeActivity activity, String oldPwd) {
        // Cleared before posting so an earlier success can't count for different old-password text
        // while this check is pending.
        activity.oldPwdVerified = false;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ori_pwd", oldPwd);
        new PostRequest(activity, activity.checkPwdApi, map, new CommonNetListener(activity.checkPwdApi, new CheckOldPasswordListener(activity)));
    }

    static boolean markOldPasswordVerified(PasswordChangeActivity activity) {
        activity.oldPwdVerified = true;
        // Always returns true.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same strings that tagged the requests, so neither request is left pending
        // after the activity is destroyed.
        VolleyManager.getInstance().cancelAll(checkPwdApi);
        VolleyManager.getInstance().cancelAll(changePwdApi);
    }
}
