/*
 * Drives the order and payment-days screens against BackendServer and checks both what the screens
 * show and what the app sent. Request bodies come from AppRunner.sent and asked page numbers from
 * AppRunner.pagesAsked. Most tests open home logged in and tap a tile. They find a tab's list
 * through its fragment's status argument and a row through its 订单编号 text. Tests that change the
 * seed do so before the first launch; after each test the backend stops and backend.seed is
 * cleared, so a changed seed does not reach the next test.
 */
package com.fenriren.android.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.uprice.OrderDetailAdapter;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

/** Jobs 9–15: orders (list, detail, ship, cancel, change prices) and payment days, from home's tiles. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void orderListShowsFiveTabsRefreshesAndLoadsMore() throws Exception {
        // ten more completed orders (copies of B2B202500009): three pages of ten
        AppRunner.useSeedWithCopiesOfOrder(8, 10);

        // The unshipped list is read without tapping a tab, so it is the one present on arrival;
        // its four codes are compared in the order the adapter holds them.
        Activity orders = openOrders();
        assertTrue(AppRunner.texts(orders).containsAll(Arrays.asList("待发货", "待付款", "已发货", "已完成", "已取消")));
        assertEquals(Arrays.asList("B2B202500002", "B2B202500001", "B2B202500005", "B2B202500007"), codes(list(orders, "UNSHIP")));
        // click returns the activity on top after the tap; a tab switch stays on the same screen,
        // but the result is reassigned so the test keeps following the top screen.
        orders = AppRunner.click(orders, "已完成");
        RecyclerView done = list(orders, "COMPLETE");
        // The completed tab first shows one page of ten, although it holds more.
        assertEquals(10, codes(done).size());
        // The next page fails while the backend is down; once it is back, the next scrolls load it and the last.
        AppRunner.failNextPage(orders, done);
        assertEquals(ListRecyclerAdapter.STATE_LOAD_FAIL, adapter(done).getState());
        // Two scrolls load the failed page 2 and then page 3: 10 + 10 + 4 gives 24, and the
        // HashSet shows that no page was added twice.
        AppRunner.scrollToEnd(orders, done);
        AppRunner.scrollToEnd(orders, done);
        assertEquals(24, new HashSet<>(codes(done)).size());
        // In this layout the refresh control is the list's direct parent.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) done.getParent();
        AppRunner.pullToRefresh(swipe);
        AppRunner.settle(orders);
        // A pull refresh replaces the 24 loaded rows with the first page of 10 again, and the
        // spinner must stop once the reply is in.
        assertEquals(10, codes(done).size());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void orderDetailTogglesThePaySectionAndCallsTheReceiver() throws Exception {
        // The detail opens from the row's 订单编号 text; the returned activity is the detail screen
        // now on top.
        Activity detail = AppRunner.click(openOrders(), "订单编号：B2B202500001");
        assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("阳光便利店 - 李明", "收货人：    李明",
                "农夫山泉 饮用天然水550ml*24瓶", "￥30.00", " x 5")));
        View pay = detail.findViewById(R.id.llayout_expand);
        // The pay section is collapsed by a layout height of 0, not by visibility, so the test
        // reads the height.
        assertEquals(0, pay.getLayoutParams().height);
        AppRunner.click(detail, "展开");
        assertTrue(pay.getLayoutParams().height > 0);
        // Expanding relabels the button 收起 and shows the payment number.
        assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("收起", "    PAY00000001")));
        AppRunner.click(detail, "收起");
        assertEquals(0, pay.getLayoutParams().height);
        assertTrue(AppRunner.texts(detail).contains("展开"));

        AppRunner.click(detail, "联系收货人");
        assertDials("13900001001");
    }

    @Test
    public void shipAnOrderWithTheSenderPhone() throws Exception {
        Activity orders = openOrders();
        RecyclerView unship = list(orders, "UNSHIP");
        // clickInRow keeps the 发货 tap inside this order's row, since every unshipped row has the
        // same button; the phone is then typed into the ship dialog that this opens, the latest
        // one.
        clickInRow(unship, "B2B202500002", "发货");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_phone)).setText("13900002222");
        dialogClick("发货");
        AppRunner.settle(orders);
        assertEquals("订单发货成功", ShadowToast.getTextOfLatestToast());
        // sentFor reads the last operator request, so this checks that the typed phone is what
        // went out.
        assertTrue(sentFor("Bll.Boss.Order.OrderInfo.operator").contains("sender_mobile=13900002222"));
        // The RecyclerView read before shipping now holds the other three orders, in their earlier
        // order.
        assertEquals(Arrays.asList("B2B202500001", "B2B202500005", "B2B202500007"), codes(unship));
        orders = AppRunner.click(orders, "已发货");
        // The shipped order then comes first in the 已发货 tab.
        assertEquals("B2B202500002", codes(list(orders, "SHIPPED")).get(0));
    }

    @Test
    public void detailAndPriceScreenLeftBeforeTheirReplyLoadOnReturn() throws Exception {
        // The detail screen is left before its reply arrives and then returned to, and its content
        // must still fill in.
        Activity detail = AppRunner.leaveBeforeTheReplyAndReturn(openOrders(), "订单编号：B2B202500002");
        assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("订单编号：B2B202500002", "金龙鱼 大豆油5L")));
        RecyclerView content = (RecyclerView) detail.findViewById(R.id.rv_order_detail_content);
        // The 改价 button sits at the end of the detail list, so the list is scrolled there before
        // the button can be found and tapped.
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        AppRunner.settle(detail);
        Activity prices = AppRunner.leaveBeforeTheReplyAndReturn(detail, "改价");
        // Price fields are found by the tag mGoodsPriceEditText plus the row index; row 0 holds
        // ￥65.90.
        assertEquals("￥65.90", ((EditText) prices.findViewById(R.id.rv_order_update_price_list)
                .findViewWithTag("mGoodsPriceEditText0")).getText().toString());
    }

    @Test
    public void cancelAnOrder() throws Exception {
        // The order cancelled here is an unpaid one, so the 待付款 tab is opened first.
        Activity orders = AppRunner.click(openOrders(), "待付款");
        RecyclerView unpay = list(orders, "UNPAY");
        clickInRow(unpay, "B2B202500003", "取消订单");
        dialogClick("是");
        AppRunner.settle(orders);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // Of the two unpaid orders only B2B202500006 is left.
        assertEquals(Arrays.asList("B2B202500006"), codes(unpay));
        orders = AppRunner.click(orders, "已取消");
        // The cancelled tab lists the new cancellation first, ahead of B2B202500010 and
        // B2B202500015.
        assertEquals(Arrays.asList("B2B202500003", "B2B202500010", "B2B202500015"), codes(list(orders, "CANCEL")));
    }

    @Test
    public void changePricesFromTheDetailUpdatesTotalsListAndDetail() throws Exception {
        Activity orders = openOrders();
        Activity detail = AppRunner.click(orders, "订单编号：B2B202500002");
        RecyclerView content = (RecyclerView) detail.findViewById(R.id.rv_order_detail_content);
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        AppRunner.settle(detail);
        // The total before the change is 65.90 x 4 = 263.60 plus 18.50 x 10 = 185.00, which gives
        // 448.60.
        assertTrue(AppRunner.texts(detail).contains("合计：￥448.60"));
        Activity prices = AppRunner.click(detail, "改价");
        RecyclerView goods = (RecyclerView) prices.findViewById(R.id.rv_order_update_price_list);
        EditText price = (EditText) goods.findViewWithTag("mGoodsPriceEditText0");
        assertEquals("￥65.90", price.getText().toString());
        // The field gets focus before the new text, as it would when a user types into it.
        price.requestFocus();
        price.setText("60");
        AppRunner.click(prices, "完成");
        // the field keeps two decimals; the row (60 x 4) and the order total (240 + 18.50 x 10) follow
        assertTrue(AppRunner.texts(prices).containsAll(Arrays.asList("￥60.00", "￥240.00", "￥425.00")));
        // 保存 in the confirm dialog sends the change, and the price screen finishes once the reply
        // is in.
        dialogClick("保存");
        AppRunner.settle(prices);
        assertTrue(prices.isFinishing());

        // The detail's adapter is read again without reopening the screen, so the saved total and
        // the is_change flag must reach the screen that is already open.
        OrderDetailAdapter shown = (OrderDetailAdapter) content.getAdapter();
        assertEquals("425.00", shown.orderEntity.order_info.real_amount);
        assertEquals("YES", shown.orderEntity.order_info.is_change);
        // The list screen underneath is also updated: its first unshipped row carries the new
        // amount and flag.
        OrderListEntity.Order row = (OrderListEntity.Order) adapter(list(orders, "UNSHIP")).items.get(0);
        assertEquals("B2B202500002 425.00 YES", row.b2b_code + " " + row.real_amount + " " + row.is_change);
    }

    @Test
    public void buyersThatOweWithTotalAlsoWhenLeftBeforeTheReplyCallAndSearchWithHistory() throws Exception {
        // Payment days is left before its reply and returned to; it must still show the total and
        // the buyers that owe.
        Activity days = AppRunner.leaveBeforeTheReplyAndReturn(AppRunner.launchLoggedIn(), "账期");
        List<String> texts = AppRunner.texts(days);
        assertTrue(texts.containsAll(Arrays.asList("应收总额：", "￥2619.00", "好又多超市", "￥982.60", "邻里小卖部", "万家福商行")));
        // 阳光便利店, the store of B2B202500001, must not be among the buyers listed.
        assertFalse(texts.contains("阳光便利店"));
        AppRunner.click(days, "联系买家");
        // The call confirmation for the buyer must carry 13900001002, and the dial intent must use
        // it.
        assertDials("13900001002");

        // Tapping the search text opens the search mode on the same activity; the keyword 王芳 then
        // narrows the list to 好又多超市.
        AppRunner.click(days, "搜索买家名称、店铺或电话");
        ((EditText) days.findViewById(R.id.product_search)).setText("王芳");
        AppRunner.click(days, "搜索");
        texts = AppRunner.texts(days);
        assertTrue(texts.contains("好又多超市"));
        assertFalse(texts.contains("邻里小卖部"));
        // Back leaves search mode, and the full list shows 万家福商行 again.
        days.onBackPressed();
        AppRunner.settle(days);
        assertTrue(AppRunner.texts(days).contains("万家福商行"));
        AppRunner.click(days, "搜索买家名称、店铺或电话");
        // Opening the search again shows the history, holding the keyword 王芳.
        assertTrue(AppRunner.texts(days).containsAll(Arrays.asList("历史搜索记录", "王芳")));
        days.onBackPressed();
        AppRunner.settle(days);
    }

    @Test
    public void backFromABuyerSearchShowsTheFirstPageAndAFailedPageLoadsLater() throws Exception {
        // twelve more buyers that owe (each with a copy of the unpaid B2B202500012): fifteen, two pages of ten
        JsonObject seed = AppRunner.seed();
        JsonArray buyers = seed.getAsJsonArray("buyers");
        JsonArray all = seed.getAsJsonArray("orders");
        for (int i = 1; i <= 12; i++) {
            // Buyer 3 and order 11 serve as templates; each copy gets its own o_uc_code, and the
            // order copy's buyer field points at it, so each new buyer owes exactly one order. 3 +
            // 12 gives 15 buyers, in pages of 10 and 5.
            JsonObject buyer = buyers.get(3).getAsJsonObject().deepCopy();
            buyer.addProperty("o_uc_code", "UC9" + i);
            buyer.addProperty("commercial_name", "测试商店" + i);
            buyers.add(buyer);
            JsonObject copy = all.get(11).getAsJsonObject().deepCopy();
            copy.addProperty("b2b_code", "B2B2025900" + i);
            copy.addProperty("buyer", "UC9" + i);
            all.add(copy);
        }
        AppRunner.useSeed(seed);

        // This screen is opened directly rather than left before its reply, so page 1 arrives
        // normally.
        Activity days = AppRunner.click(AppRunner.launchLoggedIn(), "账期");
        RecyclerView list = days.findViewById(R.id.rv_payment_search);
        // Scrolling to the end adds page 2: 10 + 5 gives 15.
        AppRunner.scrollToEnd(days, list);
        assertEquals(15, adapter(list).getDataCount());
        AppRunner.click(days, "搜索买家名称、店铺或电话");
        EditText input = days.findViewById(R.id.product_search);
        // The input's hint differs from the text that was tapped to open the search.
        assertEquals("搜索商品或买家名称", input.getHint().toString());
        input.setText("王芳");
        AppRunner.click(days, "搜索");
        days.onBackPressed();
        AppRunner.settle(days);
        // Back from the results shows only the first page, 10 rows rather than the 15 loaded
        // before.
        assertEquals(10, adapter(list).getDataCount());
        // The next page fails while the backend is down; once it is back, the next scroll loads it.
        AppRunner.failNextPage(days, list);
        assertEquals(ListRecyclerAdapter.STATE_LOAD_FAIL, adapter(list).getState());
        AppRunner.scrollToEnd(days, list);
        // The third ask is a page 1, and the last two are both page 2, the failed ask and its
        // retry, so the retry asks for the same page again instead of skipping ahead.
        assertEquals(List.of("1", "2", "1", "2", "2"), AppRunner.pagesAsked("Bll.Boss.Order.OrderInfo.accountSearch"));
        assertEquals(15, adapter(list).getDataCount());
    }

    @Test
    public void oneBuyersUnpaidOrdersArePaged() throws Exception {
        // twenty-one more unpaid payment-days orders for 万家福商行 (copies of B2B202500012): three pages of ten
        AppRunner.useSeedWithCopiesOfOrder(11, 21);

        // 21 copies plus the seeded order make 22 unpaid orders for one buyer, in pages of 10, 10
        // and 2.
        Activity days = AppRunner.click(AppRunner.launchLoggedIn(), "账期");
        // Left before its reply, then back.
        Activity owed = AppRunner.leaveBeforeTheReplyAndReturn(days, "万家福商行");
        // The heading counts all 22 orders although only the first page is loaded.
        assertTrue(AppRunner.texts(owed).containsAll(Arrays.asList("应付账款(共22个订单)", "订单编号：B2B202591020",
                "陈静", "￥631.00", "（账期20天）")));
        RecyclerView rows = (RecyclerView) owed.findViewById(R.id.rv_payment_list);
        // Only page 1 is loaded at first.
        assertEquals(10, adapter(rows).getDataCount());
        // The next page fails while the backend is down; once it is back, the next scrolls load it and the last.
        AppRunner.failNextPage(owed, rows);
        assertEquals(ListRecyclerAdapter.STATE_LOAD_FAIL, adapter(rows).getState());
        AppRunner.scrollToEnd(owed, rows);
        AppRunner.scrollToEnd(owed, rows);
        // Page 2 is asked twice, once failing and once as the retry, before page 3.
        assertEquals(List.of("1", "2", "2", "3"), AppRunner.pagesAsked("Bll.Boss.Order.OrderInfo.accountInfo"));
        assertEquals(22, adapter(rows).getDataCount());
        // After 10 + 10 + 2 rows the adapter reports STATE_NO_MORE, so no page 4 is asked.
        assertEquals(ListRecyclerAdapter.STATE_NO_MORE, adapter(rows).getState());
    }

    @Test
    public void shipPhoneCheckRefusesAllButElevenDigitsStartingWith1AndSendsNoneWhenEmpty() throws Exception {
        Activity orders = openOrders();
        RecyclerView unship = list(orders, "UNSHIP");
        clickInRow(unship, "B2B202500001", "发货");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) dialog.findViewById(R.id.et_phone);
        // Three refused forms: twelve digits, ten digits, and eleven digits starting with 2.
        for (String wrong : Arrays.asList("139000022221", "1390000222", "23900002222")) {
            // The toast is reset so that each round reads its own toast, not one left by the
            // previous round.
            ShadowToast.reset();
            phone.setText(wrong);
            dialogClick("发货");
            AppRunner.settle(orders);
            assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
            // After each refusal the dialog stays open and the list still holds all four unshipped
            // orders.
            assertTrue(dialog.isShowing());
            assertEquals(4, codes(unship).size());
        }

        // An empty phone is accepted: the order ships, and the operator request carries no
        // sender_mobile at all.
        phone.setText("");
        dialogClick("发货");
        AppRunner.settle(orders);
        assertEquals("订单发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sentFor("Bll.Boss.Order.OrderInfo.operator").contains("b2b_code=B2B202500001"));
        // sentFor returns "" when nothing matched, which alone would pass this check; the
        // assertion above makes sure an operator request was really sent.
        assertFalse(sentFor("Bll.Boss.Order.OrderInfo.operator").contains("sender_mobile"));
        assertEquals(3, codes(unship).size());
    }

    @Test
    public void priceFieldRefusesEmptyAndZeroAndAnUnchangedOrderClosesWithoutSaving() throws Exception {
        Activity orders = AppRunner.click(openOrders(), "待付款");
        clickInRow(list(orders, "UNPAY"), "B2B202500003", "改价");
        // 改价 in the row opens the price screen, and settle returns it as the activity on top.
        Activity prices = AppRunner.settle(orders);
        EditText price = (EditText) prices.findViewById(R.id.rv_order_update_price_list).findViewWithTag("mGoodsPriceEditText0");
        price.requestFocus();
        price.setText("");
        // Emptying the field and then leaving it is refused with a toast, and the old price ￥62.00
        // is put back.
        price.clearFocus();
        assertEquals("单价不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("￥62.00", price.getText().toString());
        price.requestFocus();
        price.setText("0");
        // 0 is refused on 完成 and restored as well; with nothing left changed, the screen closes.
        AppRunner.click(prices, "完成");
        assertEquals("单价不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("￥62.00", price.getText().toString());
        assertTrue(prices.isFinishing());
        // sent holds every request body, and none names changePrice, so nothing was saved.
        assertFalse(AppRunner.sent.toString().contains("changePrice"));
    }

    // ---- helpers ----

    /** Home, then its 订单处理 tile. */
    private static Activity openOrders() throws Exception {
        // The returned activity is whatever is on top after the tile is tapped, expected to be the
        // order screen.
        return AppRunner.click(AppRunner.launchLoggedIn(), "订单处理");
    }

    /** The last request sent for this method. */
    private static String sentFor(String method) {
        // reduce keeps the last match, so a later request for the same method hides earlier ones;
        // with no match the result is the empty string.
        return AppRunner.sent.stream().filter(body -> body.contains("method=" + method)).reduce((a, b) -> b).orElse("");
    }

    /** The list of the order tab for this status. */
    private static RecyclerView list(Activity orders, String status) {
        // Tab fragments are told apart by their "status" argument, such as UNSHIP, UNPAY, SHIPPED,
        // COMPLETE and CANCEL here; every fragment in the manager must have arguments, or
        // getString is called on null.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("status"))) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler);
            }
        }
        // A tab whose fragment is not in the manager fails the test here, so tests tap a tab
        // before reading its list.
        throw new AssertionError("no tab " + status);
    }

    private static ListRecyclerAdapter<?> adapter(RecyclerView list) {
        // The order and payment lists share ListRecyclerAdapter, whose items, getState and
        // getDataCount the tests read.
        return (ListRecyclerAdapter<?>) list.getAdapter();
    }

    /** The order codes an order list holds. */
    private static List<String> codes(RecyclerView list) {
        // Every item is cast to OrderListEntity.Order, so this serves the order tabs only.
        return adapter(list).items.stream().map(o -> ((OrderListEntity.Order) o).b2b_code).collect(Collectors.toList());
    }

    /** Clicks a button in the shown row of an order. */
    private static void clickInRow(RecyclerView list, String code, String text) {
        // The code text is found anywhere in the list, then walked up to the list's direct child,
        // which is the row's itemView.
        View row = AppRunner.find(list, "订单编号：" + code);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Searching only inside that row keeps the same-labelled buttons of other rows out.
        AppRunner.find(row, text).performClick();
    }

    private static void dialogClick(String text) {
        // A dialog's views live in the dialog's own window, not in the activity's.
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Confirms the call dialog and checks the dialer was opened with the number. */
    private static void assertDials(String number) {
        // The call dialog must show the number before 拨打 is tapped.
        assertTrue(AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系电话：" + number) != null);
        dialogClick("拨打");
        // Robolectric records started intents instead of running them; the next recorded one is
        // the dial intent, whose data is the tel: URI.
        Intent dial = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals("tel:" + number, dial.getDataString());
    }
}
