/*
 * Holds the login screen's views and its LoginController, and runs a login attempt. attemptLogin
 * checks the input in a fixed order and stops at the first failure with a toast. When every check
 * passes, it shows a loading dialog and builds a POST to the controller's login API carrying the
 * credentials, the push registration id and the device type. The views and the controller are
 * assigned by the subclass once the layout is set, so attemptLogin and onDestroy rely on that
 * having happened.
 */
package com.fenriren.android.boss.modules.login;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;
import com.umeng.message.UmengRegistrar;

public class LoginActivityBase extends BaseActivity {
    Button loginButton;
    EditText accountInput;
    EditText passwordInput;
    LinearLayout loginLayout;
    ScrollView scrollView;
    ImageView logoView;
    TextView contactUsView;
    String fromSource;
    View tipsLayout;
    LoginController controller;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets later getIntent calls, and the subclass's extras reading,
        // see the newest launch.
        setIntent(intent);
    }

    final void attemptLogin() {
        if (TextUtils.isEmpty(this.accountInput.getText())) {
            ToastUtils.show(this, "请输入账号！", Toast.LENGTH_SHORT);
        } else if (this.accountInput.getText().toString().trim().length() > 16) {
            ToastUtils.show(this, "账号应少于16个字", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(this.passwordInput.getText())) {
            ToastUtils.show(this, "请输入密码！", Toast.LENGTH_SHORT);
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            LoginController loginController = this.controller;
            String account = this.accountInput.getText().toString();
            String password = this.passwordInput.getText().toString();
            DialogUtils.showLoadingWithMessage(loginController.activity, "正在登录...");
            LoginResponseListener responseListener = new LoginResponseListener(loginController);
            // The response listener is wrapped by the data listener, which also receives the login
            // API name.
            LoginDataListener dataListener = new LoginDataListener(loginController, loginController.loginApi, responseListener);
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("username", account);
            params.put("password", password);
            // The Umeng registration id is sent with the credentials under device_token, alongside
            // a fixed device value.
            params.put("device_token", UmengRegistrar.getRegistrationId(loginController.activity));
            params.put("device", "ANDROID");
            new PostRequest(loginController.activity, loginController.loginApi, params, dataListener);
        } else {
            ToastUtils.show(this, "网络不佳,请检查网络设置！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request whose tag equals either API name held by the controller.
        VolleyManager.getRequestQueue().cancelAll(this.controller.loginApi);
        VolleyManager.getRequestQueue().cancelAll(this.controller.verifyApi);
    }
}
