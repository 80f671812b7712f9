/*
 * Holds the API names used both as request targets and as cancel tags, the counsel phone number,
 * and the owning screen.
 */
package com.fenriren.android.boss.modules.login;

public final class LoginController {
    public String verifyApi = "Bll.Boss.User.Login.getVerify";
    public String loginApi = "Bll.Boss.User.Login.Login";
    public String counselPhone = "400-000-0000";
    LoginActivityBase activity;

    public LoginController(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }
}
