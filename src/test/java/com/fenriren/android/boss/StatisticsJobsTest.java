/*
 * Drives the logged-in app under Robolectric into the business calendar, the monthly list, hot
 * products and customer statistics. Every figure and row on screen is checked against a direct
 * call to the same backend the app uses, so no expected value is hard-coded. Each test asks the
 * backend for a date's data (through call and expectedFigures) and compares it with the text views
 * that headerText, figures and AppRunner read. All dates come from TODAY, CREATED and OLD_SALE, so
 * tab and list positions are computed from month differences. The backend is stopped after every
 * test, and a test that needs a different seed has to install it before launching the app.
 */
package com.fenriren.android.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.modules.home.DayOrderActivity_;
import com.fenriren.android.boss.modules.statistics.StatisticsMoneyActivity_;
import com.fenriren.android.boss.modules.statistics.StatisticsMonthActivity_;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Jobs 22–25: the business calendar, monthly statistics, hot products and customer statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
    /**
     * Every other date here derives from this value, which is read once when the class loads, so
     * all tests and expected figures use the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /** The seed store was created 420 days ago and has a sale 400 days ago. */
    private static final LocalDate CREATED = TODAY.minusDays(420);
    private static final LocalDate OLD_SALE = TODAY.minusDays(400);

    @After
    public void stopBackend() {
        // Stopping frees the fixed port for the next test's server. Clearing backend.seed, which
        // BackendServer.start reads to choose its seed file, makes the next start use the default
        // file whatever a test set.
        BackendServer.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void calendarShowsTheFiguresOfAChosenDayPagesAndOpensItsOrders() throws Exception {
        Activity cal = AppRunner.click(AppRunner.launchLoggedIn(), "月度统计");
        assertEquals(StatisticsMoneyActivity_.class, cal.getClass());
        // On opening, the header shows today. figures compares six values in the order day, week,
        // month, each as amount then order count.
        assertEquals(header(TODAY), headerText(cal));
        assertEquals(expectedFigures(TODAY), figures(cal));

        Activity orders = AppRunner.click(cal, "查看当日订单 ›");
        assertEquals(DayOrderActivity_.class, orders.getClass());
        // The extra carries the day as the epoch seconds of its local midnight, the same form
        // seconds() builds, so this also checks the app's zone conversion.
        assertEquals(seconds(TODAY), orders.getIntent().getStringExtra("date"));
        // Only the first row of page 1 is checked, and the list must show its code behind the
        // 订单编号： prefix.
        JsonObject first = call("Bll.Boss.Order.OrderInfo.getOrders", "date", seconds(TODAY), "pageNumber", "1")
                .getAsJsonArray("lists").get(0).getAsJsonObject();
        assertTrue(AppRunner.texts(orders).contains("订单编号：" + first.get("b2b_code").getAsString()));

        // Back on the calendar (no return transition runs here to lift the exit one's layout suppression),
        // open the month grid, page back a month (same day of month), then tap its 1st.
        ((ViewGroup) cal.getWindow().getDecorView()).suppressLayout(false);
        // With the month grid open, the previous arrow pages by month instead of by the week
        // strip's seven days.
        cal.findViewById(R.id.iv_statistic_open_month).performClick();
        AppRunner.settle(cal);
        cal.findViewById(R.id.ib_statistic_previous).performClick();
        AppRunner.settle(cal);
        // minusMonths keeps the day of month and clamps it to the shorter month's last day; for
        // example, the 31st paged back into a 30-day month becomes the 30th, and the calendar must
        // do the same.
        assertEquals(header(TODAY.minusMonths(1)), headerText(cal));
        assertEquals(expectedFigures(TODAY.minusMonths(1)), figures(cal));
        // The search for "1" is limited to the grid view, so only one of its day cells can match.
        AppRunner.find(cal.findViewById(R.id.mcv_statistic), "1").performClick();
        AppRunner.settle(cal);
        // The expected day is the first of the month paged to, not of TODAY's month.
        LocalDate first1 = TODAY.minusMonths(1).withDayOfMonth(1);
        assertEquals(header(first1), headerText(cal));
        assertEquals(expectedFigures(first1), figures(cal));
    }

    @Test
    public void weekStripArrowsPageTheStripAndItsDayOrdersFollow() throws Exception {
        Activity cal = AppRunner.click(AppRunner.launchLoggedIn(), "月度统计");
        // The week strip shows at first: prev goes to the same weekday a week back.
        cal.findViewById(R.id.ib_statistic_previous).performClick();
        AppRunner.settle(cal);
        // A week back always keeps the weekday and may fall in the previous month, and the month
        // figures must then follow it there.
        LocalDate weekAgo = TODAY.minusDays(7);
        assertEquals(header(weekAgo), headerText(cal));
        assertEquals(expectedFigures(weekAgo), figures(cal));
        // The day-orders link must pass the day shown on the paged strip, not today.
        Activity orders = AppRunner.click(cal, "查看当日订单 ›");
        assertEquals(seconds(weekAgo), orders.getIntent().getStringExtra("date"));
        // cal stays alive under the orders screen, so its arrows can still be clicked to page
        // forward again.
        cal.findViewById(R.id.ib_statistic_next).performClick();
        AppRunner.settle(cal);
        assertEquals(header(TODAY), headerText(cal));
        assertEquals(expectedFigures(TODAY), figures(cal));
    }

    @Test
    public void monthlyStatisticsByYearAndAPickedMonthGoesBackToTheCalendar() throws Exception {
        Activity cal = AppRunner.click(AppRunner.launchLoggedIn(), "月度统计");
        // The header text itself is the link that opens the monthly list.
        Activity months = AppRunner.click(cal, header(TODAY));
        assertEquals(StatisticsMonthActivity_.class, months.getClass());
        List<String> texts = AppRunner.texts(months);
        // Index 0 is not checked; indexes 1 and 2 are the screen title and the current year's
        // heading.
        assertEquals("月度统计", texts.get(1));
        assertEquals(TODAY.getYear() + "年", texts.get(2));
        // Rows follow the year heading newest first: month, order count, amount.
        JsonArray rows = call("Bll.Boss.Stasitc.Order.month", "year", "" + TODAY.getYear()).getAsJsonArray("order_data");
        JsonObject row = rows.get(0).getAsJsonObject();
        // Orders and amount are compared exactly as the backend formats them, so the app must show
        // them unchanged.
        assertEquals(Arrays.asList(TODAY.getMonthValue() + "月", "订单量", row.get("orders").getAsString(), "销售额",
                row.get("amount").getAsString()), texts.subList(3, 8));
        RecyclerView list = months.findViewById(R.id.rv_staticstic_month);
        // There is one heading per year plus one row per month, from the creation month through
        // the current one inclusive. For example, with creation in November of last year and today
        // in February, years is 2 and monthCount is 12 + 2 - 11 + 1 = 4, giving 6 items.
        int years = TODAY.getYear() - CREATED.getYear() + 1;
        int monthCount = (TODAY.getYear() - CREATED.getYear()) * 12 + TODAY.getMonthValue() - CREATED.getMonthValue() + 1;
        assertEquals(years + monthCount, ((ListRecyclerAdapter<?>) list.getAdapter()).items.size());

        // Picking last month selects the same day of month (or its last day) there and loads it.
        LocalDate picked = TODAY.minusMonths(1);
        // Rows are newest first, so the first "N月" label is last month's row even when the same
        // month number also appears a year earlier.
        AppRunner.click(months, picked.getMonthValue() + "月");
        // Picking a month finishes the list screen, and the calendar that opened it shows the
        // picked day.
        assertTrue(months.isFinishing());
        assertEquals(header(picked), headerText(cal));
        assertEquals(expectedFigures(picked), figures(cal));
    }

    @Test
    public void hotProductsByMonthTabs() throws Exception {
        Activity hot = AppRunner.click(AppRunner.launchLoggedIn(), "热销商品");
        TabLayout tabs = hot.findViewById(R.id.months_tab);
        // Tab positions count months from the creation month at 0, so the current month sits at
        // the month difference. For example, with creation in November of last year and today in
        // February, last is 12 + 2 - 11 = 3, giving four tabs.
        int last = (TODAY.getYear() - CREATED.getYear()) * 12 + TODAY.getMonthValue() - CREATED.getMonthValue();
        assertEquals(last + 1, tabs.getTabCount());
        assertEquals(last, tabs.getSelectedTabPosition());
        assertTrue(AppRunner.texts(hot).contains("热销商品"));
        // The year label follows the selected tab's year.
        assertEquals(TODAY.getYear() + "年", ((TextView) hot.findViewById(R.id.year)).getText().toString());
        assertShowsFirstHotProduct(page(hot, last), TODAY);

        // The tab of the month with the sale of 400 days ago (its label's first occurrence).
        AppRunner.click(hot, OLD_SALE.getMonthValue() + "月");
        // OLD_SALE is 20 days after CREATED, so its tab is at position 0 or 1. The same month
        // number a year later sits about twelve positions further on, which is why the first label
        // match lands on this tab.
        int index = (OLD_SALE.getYear() - CREATED.getYear()) * 12 + OLD_SALE.getMonthValue() - CREATED.getMonthValue();
        assertEquals(index, tabs.getSelectedTabPosition());
        // Moving to a tab in an earlier year must also update the year label.
        assertEquals(OLD_SALE.getYear() + "年", ((TextView) hot.findViewById(R.id.year)).getText().toString());
        assertShowsFirstHotProduct(page(hot, index), OLD_SALE);
    }

    @Test
    public void customerStatisticsByMonthTabsArePaged() throws Exception {
        // This must run before launchLoggedIn because the seed applies to the backend started
        // next. The 22 extra buyers each add a sale this month.
        seedWithMoreBuyersToday(22);
        Activity customers = AppRunner.click(AppRunner.launchLoggedIn(), "客户统计");
        int last = (TODAY.getYear() - CREATED.getYear()) * 12 + TODAY.getMonthValue() - CREATED.getMonthValue();
        JsonObject pageOne = call("Bll.Boss.Stasitc.Customer.all", "year", "" + TODAY.getYear(),
                "month", "" + TODAY.getMonthValue(), "pageNumber", "1");
        // pageTotalItem counts every customer of the month, not only page 1. The backend pages
        // customers ten at a time, so more than ten means at least a second page exists for the
        // scrolling below.
        int total = pageOne.get("pageTotalItem").getAsInt();
        assertTrue(total > 10);
        View page = page(customers, last);
        // The backend sorts customers by amount, highest first, so this is the month's biggest
        // buyer, and each of its four fields must appear on the current tab's page.
        JsonObject top = pageOne.getAsJsonArray("lists").get(0).getAsJsonObject();
        for (String field : new String[] {"commercial_name", "relate_name", "orders", "amount"}) {
            assertNotNull(field, AppRunner.find(page, top.get(field).getAsString()));
        }

        // Scrolling to the end with the backend down fails the next page; once it is back, the next scroll loads it.
        RecyclerView list = page.findViewById(R.id.contentListView);
        ListRecyclerAdapter<?> adapter = (ListRecyclerAdapter<?>) list.getAdapter();
        AppRunner.failNextPage(customers, list);
        assertEquals(ListRecyclerAdapter.STATE_LOAD_FAIL, adapter.getState());
        // A pull while that page loads is dropped and its spinner stops; the scroll after asks for the third page.
        list.scrollToPosition(0);
        AppRunner.settle(customers);
        list.scrollBy(0, 100000);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        AppRunner.pullToRefresh(swipe);
        AppRunner.settle(customers);
        assertFalse(swipe.isRefreshing());
        AppRunner.scrollToEnd(customers, list);
        // Every customer of the month ends up loaded exactly once, so neither the failed page nor
        // the dropped pull lost or duplicated rows.
        assertEquals(total, adapter.items.size());

        // Switching tabs loads that month's first page, and only its top customer's name is
        // checked.
        AppRunner.click(customers, OLD_SALE.getMonthValue() + "月");
        JsonObject old = call("Bll.Boss.Stasitc.Customer.all", "year", "" + OLD_SALE.getYear(),
                "month", "" + OLD_SALE.getMonthValue(), "pageNumber", "1").getAsJsonArray("lists").get(0).getAsJsonObject();
        int index = (OLD_SALE.getYear() - CREATED.getYear()) * 12 + OLD_SALE.getMonthValue() - CREATED.getMonthValue();
        assertNotNull(AppRunner.find(page(customers, index), old.get("commercial_name").getAsString()));
    }

    @Test
    public void pagingBackStopsAtTheStoresFirstDay() throws Exception {
        Activity cal = AppRunner.click(AppRunner.launchLoggedIn(), "月度统计");
        cal.findViewById(R.id.iv_statistic_open_month).performClick();
        AppRunner.settle(cal);
        View previous = cal.findViewById(R.id.ib_statistic_previous);
        // Twenty presses bound the loop. CREATED is about fourteen months back, so the arrow
        // should hide well before that, and the assertion below fails if it never does.
        for (int i = 0; i < 20 && previous.getVisibility() == View.VISIBLE; i++) {
            previous.performClick();
            AppRunner.settle(cal);
        }
        assertEquals(View.GONE, previous.getVisibility());
        // The last page back must land on the creation day itself, with the figures the backend
        // gives for that day.
        assertEquals(header(CREATED), headerText(cal));
        assertEquals(expectedFigures(CREATED), figures(cal));
    }

    private static void assertShowsFirstHotProduct(View page, LocalDate month) throws Exception {
        JsonObject top = call("Bll.Boss.Stasitc.Item.hot", "year", "" + month.getYear(), "month", "" + month.getMonthValue())
                .getAsJsonArray("item_data").get(0).getAsJsonObject();
        // The row text joins name and spec with two spaces, which must match the app's row
        // exactly.
        assertNotNull(AppRunner.find(page, top.get("goods_name").getAsString() + "  " + top.get("spec").getAsString()));
        assertNotNull(AppRunner.find(page, top.get("amount").getAsString()));
        assertNotNull(AppRunner.find(page, top.get("nums").getAsString()));
    }

    /** The view of the statistics pager's page at this position. */
    private static View page(Activity activity, int position) {
        // FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>.
        // Only pages the pager has already created are found; for any other page findFragmentByTag
        // gives null and this line throws.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private static String header(LocalDate day) {
        // Numbers are not zero-padded, so month 3 day 5 reads 3月5日, and the header must use the
        // same form.
        return day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    private static String headerText(Activity cal) {
        return ((TextView) cal.findViewById(R.id.tv_calendar_year)).getText().toString();
    }

    /** Day amount and orders, week amount and orders, month amount and orders as shown. */
    private static List<String> figures(Activity cal) {
        // The order of these ids must stay in step with the index pairs that expectedFigures
        // fills.
        int[] ids = {R.id.tv_statistic_sale_value, R.id.tv_statistic_order_value, R.id.tv_currentweek_sales_value,
                R.id.tv_currentweek_order_value, R.id.tv_currentmonth_sales_value, R.id.tv_currentmonth_order_value};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = ((TextView) cal.findViewById(ids[i])).getText().toString();
        }
        return Arrays.asList(out);
    }

    private static List<String> expectedFigures(LocalDate day) throws Exception {
        JsonObject data = call("Bll.Boss.Stasitc.Order.day", "date", seconds(day));
        String[] out = new String[6];
        String[] keys = {"day", "week", "month"};
        for (int i = 0; i < 3; i++) {
            // Only amount and count are compared, not the unit. The backend gives amounts of 10000
            // and over divided by 10000, with the unit 万, and the app must show that scaled
            // figure.
            out[2 * i] = data.getAsJsonObject(keys[i]).get("amount").getAsString();
            out[2 * i + 1] = data.getAsJsonObject(keys[i]).get("orders").getAsString();
        }
        return Arrays.asList(out);
    }

    private static String seconds(LocalDate day) {
        // Local midnight in the JVM's default zone. The backend turns these seconds back into a
        // day in the same zone, so both sides agree on the date.
        return String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    /** Calls the backend with the app's token and returns the reply's data. */
    private static JsonObject call(String method, String... params) throws Exception {
        return AppRunner.call(method, params).getAsJsonObject("data");
    }

    /** Starts the next backend from a copy of the seed with this many more buyers, each with a sale today. */
    private static void seedWithMoreBuyersToday(int count) throws Exception {
        JsonObject seed = AppRunner.seed();
        JsonArray buyers = seed.getAsJsonArray("buyers");
        JsonArray orders = seed.getAsJsonArray("orders");
        JsonObject buyer = buyers.get(0).getAsJsonObject();
        JsonObject order = orders.get(0).getAsJsonObject();
        for (int i = 1; i <= count; i++) {
            // Each copy keeps every other field of the first buyer or first order. The new
            // o_uc_code and b2b_code keep the copies apart, and each order's buyer field points at
            // its own copy.
            JsonObject b = buyer.deepCopy();
            b.addProperty("o_uc_code", "UC9" + i);
            b.addProperty("commercial_name", "测试商店" + i);
            buyers.add(b);
            JsonObject o = order.deepCopy();
            o.addProperty("b2b_code", "B2B9" + i);
            o.addProperty("buyer", "UC9" + i);
            // COMPLETE makes each copied order count in the statistics, which leave out unpaid and
            // cancelled orders.
            o.addProperty("status", "COMPLETE");
            o.addProperty("time", "00:00");
            orders.add(o);
        }
        AppRunner.useSeed(seed);
    }
}
