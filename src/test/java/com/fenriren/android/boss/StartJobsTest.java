/*
 * Robolectric tests for the launch and shell screens: the update offer at launch, the guide pager,
 * login errors, home tiles and the back dialog, refreshes that are left before the reply, the web
 * screen, push handling and day-order paging. Tests shape the backend's data by editing
 * AppRunner.seed() and handing the result to useSeed before launch. The @After hook stops
 * BackendServer and clears the backend.seed property so the next test starts from the default
 * data. Screens are reached by clicking visible text, and assertions read views, dialogs, toasts
 * and preferences.
 */
package com.fenriren.android.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenriren.android.boss.base.BaseWebViewActivity_;
import com.fenriren.android.boss.modules.guide.GuideActivity_;
import com.fenriren.android.boss.modules.home.DayOrderActivity_;
import com.fenriren.android.boss.modules.home.MainActivity_;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.modules.order.OrderListActivity;
import com.fenriren.android.boss.modules.order.OrderListActivity_;
import com.fenriren.android.boss.modules.product.ProductActivity_;
import com.fenriren.android.boss.modules.settings.SettingsActivity_;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.widget.BadgeView;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/** The start and shell jobs (PLAN jobs 1-8) not covered by LaunchTest, each through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @After
    public void stopBackend() {
        BackendServer.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void launchOffersANewerReleaseAndLaterGoesOnToTheGuide() throws Exception {
        // The backend offers an update when its release is newer than the app's version code (1).
        JsonObject seed = AppRunner.seed();
        seed.getAsJsonObject("release").addProperty("version_code", 2);
        AppRunner.useSeed(seed);
        // launch returns the splash screen, and the offer dialog opened during launch is the
        // latest one.
        Activity splash = AppRunner.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertNotNull(AppRunner.find(content, "更新提示"));
        assertNotNull(AppRunner.find(content, "立即更新"));
        // Declining lets the splash go on. settle then returns the guide, because no isNotFirst
        // flag is set in this test.
        AppRunner.find(content, "下次再说").performClick();
        assertEquals(GuideActivity_.class, AppRunner.settle(splash).getClass());
    }

    @Test
    public void updateWhoseDownloadCannotStartGoesOnToTheGuideAndALateCompletionIsReported() throws Exception {
        // An earlier run's download finished and its id is still stored.
        DownloadManager downloads = (DownloadManager) AppRunner.app().getSystemService(Context.DOWNLOAD_SERVICE);
        // A download is enqueued on the shadowed DownloadManager and marked successful, so it
        // behaves as an earlier run's finished download.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(AppRunner.server() + "/old.apk")));
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The id is stored under downloadId in the fenriren preferences, with mode 0 meaning
        // private. commit writes it synchronously before launch.
        AppRunner.app().getSharedPreferences("fenriren", 0).edit().putLong("downloadId", id).commit();
        JsonObject seed = AppRunner.seed();
        seed.getAsJsonObject("release").addProperty("version_code", 2);
        AppRunner.useSeed(seed);
        Activity splash = AppRunner.launch();
        // Taking the update starts a new download attempt instead of declining.
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新").performClick();
        // Robolectric refuses the download's folder: the user is told and launch goes on.
        assertEquals("下载失败,请联系客服下载最新的安装包", ShadowToast.getTextOfLatestToast());
        Activity guide = AppRunner.settle(splash);
        assertEquals(GuideActivity_.class, guide.getClass());
        // The stored download's completion arrives with no progress dialog shown; its file is not installable.
        ShadowToast.reset();
        // The completion broadcast carries the stored id, not a newly enqueued one.
        AppRunner.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppRunner.settle(guide);
        assertEquals("下载失败,请联系客服下载最新的安装包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideHasFourPagesAndStartsOnTheLastToLogin() throws Exception {
        Activity guide = AppRunner.launch();
        ViewPager pager = guide.findViewById(R.id.vp_content);
        // The pager has four pages, indexes 0 to 3. The start button stays gone on index 2 and
        // shows on index 3.
        assertEquals(4, pager.getAdapter().getCount());
        View start = guide.findViewById(R.id.btn_start);
        pager.setCurrentItem(2);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(LoginActivity_.class, AppRunner.click(guide, "立即体验").getClass());
    }

    @Test
    public void badPasswordShowsTheServersMessageAndTipsFromTheThirdFailure() throws Exception {
        Activity login = openLogin();
        View tips = login.findViewById(R.id.loginTipsLayout);
        // Each try shows the server's message in a dialog. After confirming it, the tips stay gone
        // on tries 1 and 2 and appear from try 3, which is what i < 3 encodes.
        for (int i = 1; i <= 3; i++) {
            enter(login, "boss", "wrong");
            AppRunner.click(login, "登录");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(AppRunner.find(dialog.getWindow().getDecorView(), "账号或密码错误"));
            AppRunner.find(dialog.getWindow().getDecorView(), "确定").performClick();
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, tips.getVisibility());
        }
    }

    @Test
    public void goodLoginOpensHome() throws Exception {
        Activity login = openLogin();
        enter(login, "boss", "123456");
        Activity home = AppRunner.click(login, "登录");
        assertEquals(MainActivity_.class, home.getClass());
        // A non-empty saved token shows that the login stored it in preferences.
        assertFalse(PrefUtils.getString(home, "token", "").isEmpty());
    }

    @Test
    public void homeTileOpensItsModule() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        assertEquals(ProductActivity_.class, AppRunner.click(home, "商品管理").getClass());
    }

    @Test
    public void homeSettingsButtonOpensSettings() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        assertEquals(SettingsActivity_.class, AppRunner.click(home, "设置").getClass());
    }

    @Test
    public void homeBackAsksTheExitQuestion() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        // Back on home must ask the question in a dialog rather than finishing.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppRunner.find(dialog.getWindow().getDecorView(), "是否退出示例商城？"));
        AppRunner.find(dialog.getWindow().getDecorView(), "取消").performClick();
        // Cancel closes the dialog and leaves home running.
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homePulledAndLeftBeforeTheReplyShowsItOnReturn() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        // Stopping the Volley queue leaves the refresh request unanswered, so the pull is still
        // pending when home is left.
        VolleyManager.getRequestQueue().stop();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        AppRunner.pullToRefresh(swipe);
        AppRunner.leaveAndReturn(home);
        // After returning, the spinner must be off and home's content must be present.
        assertFalse(swipe.isRefreshing());
        assertTrue(AppRunner.texts(home).contains("今日销售额"));
    }

    @Test
    public void todayCardListsTheDaysOrdersAlsoWhenLeftBeforeTheirReply() throws Exception {
        // The tile's label is passed so the helper can open the day screen and leave it before its
        // reply arrives.
        Activity day = AppRunner.leaveBeforeTheReplyAndReturn(AppRunner.launchLoggedIn(), "今日订单量");
        assertEquals(DayOrderActivity_.class, day.getClass());
        assertTrue(AppRunner.texts(day).contains("当日订单"));
        // The seed has four orders made today.
        RecyclerView list = day.findViewById(R.id.rv_dayorder_list);
        // items is read straight from the adapter, and it must hold the four orders the seed dates
        // today.
        assertEquals(4, ((ListRecyclerAdapter<?>) list.getAdapter()).items.size());
    }

    @Test
    public void webPageShowsItsTitle() throws Exception {
        // Nothing in the app starts this screen: start it as a caller would, with "title" and "url".
        File page = File.createTempFile("page", ".html");
        page.deleteOnExit();
        Files.write(page.toPath(), "<html><head><title>帮助</title></head><body>帮助</body></html>".getBytes(StandardCharsets.UTF_8));
        String url = page.toURI().toString();
        Activity web = AppRunner.open(new Intent(AppRunner.app(), BaseWebViewActivity_.class)
                .putExtra("title", "帮助中心").putExtra("url", url));
        assertTrue(AppRunner.texts(web).contains("帮助中心"));
        WebView view = web.findViewById(R.id.web_view);
        // The URL from the intent extra must be the one loaded first.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A tapped link loads its target.
        String link = url + "#faq";
        // The client's shouldOverrideUrlLoading is called directly, as a tapped link would call
        // it, and the link must then load in the same view.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pushTappedOnHomeOpensTheOrderListWhoseLoadsHideTheBadge() throws Exception {
        Activity home = AppRunner.launchLoggedIn();
        PushAgent agent = PushAgent.getInstance(AppRunner.app());
        UMessage message = new UMessage("新订单", "您有一个新订单");
        // Each handled push adds one to the stored orderCount, so two pushes give 2.
        agent.getMessageHandler().handleMessage(AppRunner.app(), message);
        agent.getMessageHandler().handleMessage(AppRunner.app(), message);
        assertEquals(2, PrefUtils.getInt(home, "orderCount"));
        // Tapped while home is on top.
        agent.getNotificationClickHandler().handleMessage(AppRunner.app(), message);
        Activity orders = AppRunner.settle(home);
        assertEquals(OrderListActivity_.class, orders.getClass());
        // The badge sits in the first tab's overlay, outside the view tree; the list's load hid it.
        Field field = OrderListActivity.class.getDeclaredField("badge");
        field.setAccessible(true);
        BadgeView badge = (BadgeView) field.get(orders);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, PrefUtils.getInt(orders, "orderCount"));
        // A push while the list shows raises it; a pull hides it again.
        agent.getMessageHandler().handleMessage(AppRunner.app(), message);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // A pull reloads the list, which hides the badge and resets orderCount to 0.
        AppRunner.pullToRefresh((SwipeRefreshLayout) orders.findViewById(R.id.swipe_container));
        AppRunner.settle(orders);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, PrefUtils.getInt(orders, "orderCount"));
    }

    @Test
    public void dayOrdersLoadAfterAFailedPageOnceTheBackendIsBackAndPulled() throws Exception {
        // twenty more orders today (copies of B2B202500001): three pages of ten
        AppRunner.useSeedWithCopiesOfOrder(0, 20);
        Activity day = AppRunner.click(AppRunner.launchLoggedIn(), "今日订单量");
        RecyclerView list = day.findViewById(R.id.rv_dayorder_list);
        ListRecyclerAdapter<?> adapter = (ListRecyclerAdapter<?>) list.getAdapter();
        // The next page request is made to fail, which leaves the adapter in STATE_LOAD_FAIL.
        AppRunner.failNextPage(day, list);
        assertEquals(ListRecyclerAdapter.STATE_LOAD_FAIL, adapter.getState());
        // A pull starts loading again from page 1.
        AppRunner.pullToRefresh((SwipeRefreshLayout) day.findViewById(R.id.swipe_container));
        AppRunner.settle(day);
        AppRunner.scrollToEnd(day, list);
        AppRunner.scrollToEnd(day, list);
        // The full count is 10 + 10 + 4 = 24. Pages asked, in order, are 1 and the failed 2, then
        // 1 after the pull and 2 and 3 from the two scrolls.
        assertEquals(24, adapter.items.size());
        assertEquals(List.of("1", "2", "1", "2", "3"), AppRunner.pagesAsked("Bll.Boss.Order.OrderInfo.getOrders"));
    }

    /** Login as a phone reaches it after the guide was seen: no token saved. */
    private static Activity openLogin() throws Exception {
        // With isNotFirst set and no token saved, launch skips the guide and lands on login.
        PrefUtils.putBoolean(AppRunner.app(), "isNotFirst", true);
        Activity login = AppRunner.launch();
        assertEquals(LoginActivity_.class, login.getClass());
        return login;
    }

    /**
     * Text is only set and focus never moves, so no local check runs before the login click.
     */
    private static void enter(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }
}
