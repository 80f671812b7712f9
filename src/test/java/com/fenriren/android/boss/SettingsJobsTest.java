/*
 * Robolectric tests that drive the settings screens through the app's own views and then check
 * what the screens show against what the backend answers through call. Each test launches a
 * logged-in home, clicks by visible text into a screen, and asserts on texts, dialogs, toasts and
 * started intents. The @Before hook sends everything written to System.out into log as well, so
 * tests can read the verification codes the backend prints. The @After hook restores System.out
 * and stops BackendServer. Private fields of app classes are read by reflection through field.
 */
package com.fenriren.android.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.home.MainActivity_;
import com.fenriren.android.boss.modules.launch.download.UpdateDownloader;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.modules.settings.SettingsActivity;
import com.fenriren.android.boss.modules.settings.SettingsActivity_;
import com.fenriren.togglebutton.ToggleButton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import backend.BackendServer;

/** Jobs 26–32: settings home, account (phone, logout), password, system toggles, shop info, about, update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The original console stream is captured when the instance is built, before setOut replaces
     * it. Every byte can then still reach the real console, and stopBackend can put it back.
     */
    private final PrintStream out = System.out;
    /** The backend stand-in sends no SMS: it logs each code; the test reads the log as the phone's inbox. */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Runs before each test. JUnit builds a new instance per test, so log starts empty and only
     * holds output from the current test method.
     */
    @Before
    public void readBackendLog() throws Exception {
        // The wrapping stream forwards each byte both to the original out and into log. Autoflush
        // is on, so printed codes are in log as soon as the backend writes them.
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true, "UTF-8"));
    }

    @After
    public void stopBackend() {
        // Restoring the stream first means output from BackendServer.stop and from later tests
        // goes only to the real console.
        System.setOut(out);
        BackendServer.stop();
    }

    @Test
    public void settingsHomeShowsTheProfileAndDialsTheHotline() throws Exception {
        // The profile texts on the settings screen must match the backend's store index, read with
        // the token the app holds.
        Activity settings = AppRunner.click(AppRunner.launchLoggedIn(), "设置");
        JsonObject index = call("Bll.Boss.Store.Store.index").getAsJsonObject("data");
        List<String> texts = AppRunner.texts(settings);
        for (String key : new String[] {"linkman", "type", "phone"}) {
            // The key is passed as the assertion message so a failure names the missing field.
            assertTrue(key, texts.contains(index.get(key).getAsString()));
        }
        AppRunner.click(settings, "客服热线");
        // The hotline click opens a dialog, and no other dialog opens in between, so the latest
        // one is that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系电话：" + index.get("phone").getAsString(), text(dialog, R.id.tv_message));
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming must start an ACTION_DIAL intent whose data is tel: followed by the same
        // phone.
        Intent dial = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + index.get("phone").getAsString(), dial.getDataString());
    }

    @Test
    public void accountChangesTheBoundPhoneInTwoVerifiedStepsThenLogsOut() throws Exception {
        // Two clicks by label lead from home through settings into account settings.
        Activity account = AppRunner.click(AppRunner.click(AppRunner.launchLoggedIn(), "设置"), "账号设置");
        Activity phone = AppRunner.click(account, "修改手机号");
        // The first step shows the number currently bound to the seeded boss account.
        assertTrue(AppRunner.texts(phone).contains("当前绑定手机号:13800138000"));
        AppRunner.click(phone, "获取验证码");
        assertEquals("验证码获取成功", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.inputcode)).setText(code("13800138000"));
        AppRunner.click(phone, "下一步");

        // After the check succeeds, the same activity switches to the new-phone step rather than
        // opening a new screen.
        assertTrue(AppRunner.texts(phone).contains("修改手机号"));
        ((EditText) phone.findViewById(R.id.newTel)).setText("13900001111");
        AppRunner.click(phone, "获取验证码");
        ((EditText) phone.findViewById(R.id.code)).setText(code("13900001111"));
        AppRunner.click(phone, "保存");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("手机号更改成功", text(done, R.id.tv_message));
        done.findViewById(R.id.btn_confirm).performClick();
        // Confirming the success dialog finishes the phone activity. The server's user options
        // must then report the new number.
        assertTrue(phone.isFinishing());
        assertEquals("13900001111", call("Bll.Boss.User.User.options").getAsJsonObject("data").get("phone").getAsString());

        // The token is saved before logout. Restoring it afterwards means the check uses the old
        // token whatever logout did to AppConfig.token, so a 401 proves the server revoked it.
        String token = AppConfig.token;
        AppRunner.click(account, "退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前账号？", text(confirm, R.id.tv_message));
        confirm.findViewById(R.id.btn_confirm).performClick();
        // settle returns the activity on top once pending work has run, and after logout that must
        // be LoginActivity_.
        assertEquals(LoginActivity_.class, AppRunner.settle(account).getClass());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        AppConfig.token = token;
        assertEquals(401, call("Bll.Boss.User.User.options").get("code").getAsInt());
    }

    @Test
    public void backOnTheNewPhoneStepGoesBackToTheCheckStep() throws Exception {
        Activity account = AppRunner.click(AppRunner.click(AppRunner.launchLoggedIn(), "设置"), "账号设置");
        // Back on the new-phone step must return to the check step inside the same activity
        // instead of finishing it.
        Activity phone = AppRunner.click(account, "修改手机号");
        AppRunner.click(phone, "获取验证码");
        ((EditText) phone.findViewById(R.id.inputcode)).setText(code("13800138000"));
        AppRunner.click(phone, "下一步");
        assertTrue(AppRunner.texts(phone).contains("修改手机号"));
        phone.findViewById(R.id.titlebar_iv_back).performClick();
        // settle lets the back handling run before the step's texts are read.
        AppRunner.settle(phone);
        assertFalse(phone.isFinishing());
        assertTrue(AppRunner.texts(phone).contains("当前绑定手机号:13800138000"));
    }

    @Test
    public void changedPasswordIsCheckedThenTheUserLogsInAgainWithIt() throws Exception {
        Activity account = AppRunner.click(AppRunner.click(AppRunner.launchLoggedIn(), "设置"), "账号设置");
        Activity psw = AppRunner.click(account, "修改密码");
        // fill moves focus off the old-password field, which runs its check. A correct old
        // password leaves no error on the field.
        fill(psw, "123456", "654321", "654321");
        assertEquals(null, ((EditText) psw.findViewById(R.id.oldPsw)).getError());
        AppRunner.click(psw, "保存");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功，请使用新密码重新登录", text(done, R.id.tv_message));
        done.findViewById(R.id.btn_confirm).performClick();

        // Confirming the success dialog leads to the login screen.
        Activity login = AppRunner.settle(psw);
        assertEquals(LoginActivity_.class, login.getClass());
        ((EditText) login.findViewById(R.id.account)).setText("boss");
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        // Reaching MainActivity_ with the new password proves the server stored it.
        assertEquals(MainActivity_.class, AppRunner.click(login, "登录").getClass());
    }

    @Test
    public void systemSettingsTogglesAreKeptOnTheServer() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        Activity system = AppRunner.click(AppRunner.click(home, "设置"), "系统设置");
        // In the seed, all three toggles start on.
        for (int id : new int[] {R.id.tip_voidToggle, R.id.showimgToggle, R.id.push_messageToggle}) {
            assertTrue(isOn(system, id));
        }
        // One click flips only the show-image switch. settle lets the save request finish before
        // the server is read.
        system.findViewById(R.id.showimgToggle).performClick();
        AppRunner.settle(system);
        JsonObject index = call("Bll.Boss.Store.Store.index").getAsJsonObject("data");
        // The server's index must hold OFF for show_img and ON for the other two, so only the
        // clicked switch changed.
        assertEquals(List.of("OFF", "ON", "ON"), List.of(index.get("show_img").getAsString(),
                index.get("prompt_sound").getAsString(), index.get("push_msg").getAsString()));

        // Opened again from a fresh settings screen, the switch shows what the server kept (home's
        // settings button is hidden by the first screen's shared-element transition: its intent).
        Activity again = AppRunner.click(AppRunner.open(SettingsActivity_.intentBuilder(home).intent), "系统设置");
        // The reopened screen reads the kept values: show image is off and the voice tip is still
        // on.
        assertFalse(isOn(again, R.id.showimgToggle));
        assertTrue(isOn(again, R.id.tip_voidToggle));
    }

    @Test
    public void shopInfoShowsTheStore() throws Exception {
        Activity shop = AppRunner.click(AppRunner.click(AppRunner.launchLoggedIn(), "设置"), "店铺信息");
        // Store details come from getmsg, a different endpoint from the profile's index. Every
        // listed field must appear as text on the screen.
        JsonObject info = call("Bll.Boss.Store.Store.getmsg").getAsJsonObject("data");
        List<String> texts = AppRunner.texts(shop);
        assertTrue(texts.contains("店铺信息"));
        for (String key : new String[] {"name", "address", "phone", "linkman", "store_desc"}) {
            assertTrue(key, texts.contains(info.get(key).getAsString()));
        }
    }

    @Test
    public void aboutUsShowsThePublicAccount() throws Exception {
        Activity about = AppRunner.click(AppRunner.click(AppRunner.launchLoggedIn(), "设置"), "关于我们");
        // containsAll checks the title and the public-account text together.
        assertTrue(AppRunner.texts(about).containsAll(List.of("关于我们", "示例平台微信公众号")));
    }

    @Test
    public void checkForUpdateFromSettings() throws Exception {
        Activity settings = AppRunner.click(AppRunner.launchLoggedIn(), "设置");
        AppRunner.click(settings, "检查更新");
        // While AppConfig.versionCode is not below the server's release, the check reports that no
        // update is needed.
        assertEquals("当前版本为最新版本，版本号为1.0，无需更新", ShadowToast.getTextOfLatestToast());

        // An older installed build is offered the server's release; taking it hands its APK to the downloader
        // (job 2; on Robolectric's sdk 35 the download's own folder is then refused, so that part is not run here).
        AppConfig.versionCode = 0;
        AppRunner.click(settings, "检查更新");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("更新提示", text(offer, R.id.tv_title));
        assertTrue(text(offer, R.id.tv_message).contains("修复已知问题"));
        // Confirming the offer dismisses it and hands the URL over without running the download
        // itself.
        offer.findViewById(R.id.btn_confirm).performClick();
        assertFalse(offer.isShowing());
        // This is the down_url the server gives to version 0, the same version the app now
        // reports.
        String apk = call("Bll.Boss.Store.Store.checkUpdate", "version", "0").getAsJsonObject("data").get("down_url").getAsString();
        // The screen's private updatePresenter is read first, and then that object's apkUrl. Each
        // field is looked up on the class that declares it.
        Object downloader = field(SettingsActivity.class, "updatePresenter", settings);
        assertEquals(apk, field(UpdateDownloader.class, "apkUrl", downloader));
    }

    @Test
    public void wrongOldPasswordIsCaughtAndAServerRefusalClearsTheForm() throws Exception {
        Activity psw = AppRunner.click(AppRunner.click(AppRunner.click(AppRunner.launchLoggedIn(), "设置"), "账号设置"), "修改密码");
        // fill's focus change checks the old password locally and reports a mismatch both as a
        // toast and as the field's error.
        fill(psw, "wrong1", "654321", "654321");
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("原密码不正确", String.valueOf(((EditText) psw.findViewById(R.id.oldPsw)).getError()));
        // Saving anyway still reaches the server, whose refusal text is shown as a toast.
        AppRunner.click(psw, "保存");
        assertEquals("旧密码不正确,请重新输入", ShadowToast.getTextOfLatestToast());

        // The app leaves new == confirm to the server; its refusal is shown and OK clears all fields.
        fill(psw, "123456", "654321", "654322");
        AppRunner.click(psw, "保存");
        // This refusal is a MaterialDialog, so its content view and positive button come from the
        // library rather than from the app's ids.
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("两次输入的密码不一致", refused.getContentView().getText().toString());
        refused.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button clears the form, so both the first field and the last field are
        // empty.
        assertEquals("", ((EditText) psw.findViewById(R.id.oldPsw)).getText().toString());
        assertEquals("", ((EditText) psw.findViewById(R.id.newPswAgain)).getText().toString());
    }

    @Test
    public void settingsOfflineShowsTheErrorPaneAndReloadsOnceOnline() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        // The original network info is kept so it can be restored. A null active network makes the
        // app treat itself as offline.
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Activity settings = AppRunner.click(home, "设置");
        // While offline, settings shows the error pane and none of its menu entries.
        assertTrue(AppRunner.texts(settings).contains("网络不给力，请检查网络后重试"));
        assertFalse(AppRunner.texts(settings).contains("账号设置"));

        shadowOf(net).setActiveNetworkInfo(online);
        // Once the network is back, reload fetches the profile again, showing the seeded contact
        // name and the menu.
        AppRunner.click(settings, "重新加载");
        assertTrue(AppRunner.texts(settings).containsAll(List.of("张老板", "账号设置")));
    }

    /** Types the three passwords, leaving the old one's field as a user does (that checks it). */
    private static void fill(Activity psw, String old, String fresh, String again) throws Exception {
        // Focus goes to the old field and then to the new one, so the old field loses focus the
        // way it does when a user moves on.
        EditText oldEdit = psw.findViewById(R.id.oldPsw);
        oldEdit.requestFocus();
        oldEdit.setText(old);
        psw.findViewById(R.id.newPsw).requestFocus();
        ((EditText) psw.findViewById(R.id.newPsw)).setText(fresh);
        ((EditText) psw.findViewById(R.id.newPswAgain)).setText(again);
        // settle runs the work queued by that focus change, such as the toast and the field error,
        // before callers assert.
        AppRunner.settle(psw);
    }

    private static String text(Dialog dialog, int id) {
        // The view with the given id must be a TextView, otherwise the cast throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean isOn(Activity activity, int id) throws Exception {
        // ToggleButton exposes its state only through the private toggleOn field. The boxed value
        // is unboxed on return.
        return (Boolean) field(ToggleButton.class, "toggleOn", activity.findViewById(id));
    }

    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        // getDeclaredField sees only fields declared on type itself, not inherited ones, so
        // callers pass the exact declaring class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The last (6-digit) code the backend logged for this phone. */
    private String code(String phone) {
        String key = "verification code for " + phone + ": ";
        // Example: if log holds "verification code for 13900001111: " followed by six digits, at
        // points just past that space and substring returns those six digits.
        int at = log.toString().lastIndexOf(key) + key.length();
        return log.toString().substring(at, at + 6);
    }

    /** Calls the backend with the app's token and returns the whole reply. */
    private static JsonObject call(String method, String... params) throws Exception {
        // A thin wrapper so the tests read as calls on the backend, with params passed through as
        // name and value pairs.
        return AppRunner.call(method, params);
    }
}
