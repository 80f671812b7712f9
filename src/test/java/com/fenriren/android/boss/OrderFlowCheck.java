package com.fenriren.android.boss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriren.android.boss.modules.order.OrderDetailActivity_;
import com.fenriren.android.boss.modules.order.OrderListActivity_;
import com.fenriren.android.boss.modules.order.OrderUpdatePriceActivity_;
import com.fenriren.android.boss.modules.paymentdays.PaymentDaysActivity_;
import com.fenriren.android.boss.modules.paymentdays.PaymentDaysListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowCheck {

    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    static void dump(String title, Activity a) {
        View decor = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 320, 1400);
        }
        System.out.println("==== " + title + " (" + a.getClass().getSimpleName() + ") finishing=" + a.isFinishing() + " destroyed=" + a.isDestroyed() + " decorShown=" + decor.isShown() + " vis=" + decor.getVisibility() + " attached=" + decor.isAttachedToWindow() + " alpha=" + decor.getAlpha());
        for (String t : AppStart.texts(a)) System.out.println("  | " + t);
    }

    static void dumpView(String title, View v) {
        System.out.println("==== " + title);
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        for (String t : out) System.out.println("  | " + t);
    }

    static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    static void clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("  dialog: " + AppStartTexts(d));
        d.findViewById(id).performClick();
    }

    static String AppStartTexts(Dialog d) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    static RecyclerView visibleList(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getUserVisibleHint() && f.isResumed()) {
                View v = f.getView().findViewById(id);
                if (v != null) return (RecyclerView) v;
            }
        }
        return null;
    }

    static String login(String account, String password) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18391/").openConnection();
        http.setDoOutput(true);
        String form = "method=Bll.Boss.User.Login.Login&device=ANDROID&username=" + account + "&password=" + password;
        http.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.io.InputStream in = http.getInputStream()) {
            String reply = new String(in.readAllBytes(), "UTF-8");
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }

    @Test
    public void flows() throws Exception {
        backend.BackendServer.start(18391);
        android.content.pm.PackageInfo pi = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        pi.applicationInfo.metaData.putString("ApiServer", "http://127.0.0.1:18391/");
        System.out.println("api: " + com.fenriren.android.boss.utils.ChannelUtils.getMetaData(RuntimeEnvironment.getApplication(), "ApiServer"));
        AppStart.saveToken(login("boss", "123456"));
        final String[] probe = new String[1];
        java.util.Map<String, String> pp = new java.util.HashMap<>();
        pp.put("status", "UNSHIP"); pp.put("pageNumber", "1");
        new com.fenriren.android.boss.network.volley.request.PostRequest(RuntimeEnvironment.getApplication(), "Bll.Boss.Order.OrderInfo.lists", pp,
            new com.fenriren.android.boss.network.volley.CommonNetListener("Bll.Boss.Order.OrderInfo.lists", new com.fenriren.android.boss.network.volley.NetCallback() {
                public void onSuccess(String d) { probe[0] = "OK " + d; }
                public void onFail(String m) { probe[0] = "FAIL " + m; }
            }));
        idle(2000);
        System.out.println("probe: " + probe[0] + " token=" + com.fenriren.android.boss.base.AppConfig.token);
        // --- order list
        OrderListActivity_ list = Robolectric.buildActivity(OrderListActivity_.class).setup().get();
        idle(2500);
        dump("order list", list);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler);
        System.out.println("rows: " + rv.getAdapter().getItemCount());
        // ship the first row
        View row = rv.getChildAt(0);
        row.findViewById(R.id.btn_confirm).performClick();
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_phone)).setText("123");
        clickDialog(R.id.btn_confirm);
        idle(300);
        System.out.println("toast after bad phone: " + ShadowToast.getTextOfLatestToast() + " showing=" + d.isShowing());
        ((EditText) d.findViewById(R.id.et_phone)).setText("13900001111");
        clickDialog(R.id.btn_confirm);
        idle(2000);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " rows now " + rv.getAdapter().getItemCount());
        // cancel the next
        rv.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        idle(300);
        clickDialog(R.id.btn_confirm);
        idle(2000);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " rows now " + rv.getAdapter().getItemCount());
        dump("order list after ship+cancel", list);
        // tab 2 (shipped)
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        idle(2500);
        dump("shipped tab", list);
        tabs.getTabAt(3).select();
        idle(2500);
        RecyclerView done = visibleList(list, R.id.recycler);
        System.out.println("complete tab count before=" + done.getAdapter().getItemCount());
        done.scrollToPosition(done.getAdapter().getItemCount() - 1);
        idle(2500);
        done.scrollToPosition(done.getAdapter().getItemCount() - 1);
        idle(2500);
        System.out.println("complete tab count after=" + done.getAdapter().getItemCount() + " state=" + ((com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter) done.getAdapter()).getState());
        tabs.getTabAt(1).select();
        idle(2500);
        dump("unpay tab", list);
        RecyclerView unpay = visibleList(list, R.id.recycler);
        // row click -> detail
        unpay.getChildAt(0).performClick();
        idle(600);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("row click started: " + next);
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, next).setup().get();
        idle(2500);
        dump("detail", detail);
        RecyclerView drv = (RecyclerView) detail.findViewById(R.id.rv_order_detail_content);
        View header = drv.getChildAt(0);
        header.findViewById(R.id.rlyout_expand_btn).performClick();
        idle(800);
        dumpView("detail header after expand", header);
        header.findViewById(R.id.tv_mobile).performClick();
        idle(300);
        clickDialog(R.id.btn_confirm);
        idle(300);
        System.out.println("dial: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // change price from the detail footer
        View footer = drv.getChildAt(drv.getChildCount() - 1);
        footer.findViewById(R.id.btn_up_price).performClick();
        idle(500);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("up price started: " + next + " " + next.getExtras());
        OrderUpdatePriceActivity_ up = Robolectric.buildActivity(OrderUpdatePriceActivity_.class, next).setup().get();
        idle(2500);
        dump("update price", up);
        RecyclerView urv = (RecyclerView) up.findViewById(R.id.rv_order_update_price_list);
        EditText price = (EditText) urv.getChildAt(1).findViewById(R.id.et_goods_price);
        price.requestFocus();
        price.setText("1.5");
        up.findViewById(R.id.titlebar_tv_right).performClick();
        idle(300);
        dump("update price after edit", up);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            RecyclerView r = (RecyclerView) f.getView().findViewById(R.id.recycler);
            System.out.println("before save frag " + f.getArguments().getString("status") + " count=" + r.getAdapter().getItemCount() + " children=" + r.getChildCount());
        }
        clickDialog(R.id.btn_confirm);
        idle(2500);
        dump("detail after change", detail);
        System.out.println("detail layoutReq=" + drv.isLayoutRequested() + " attached=" + drv.isAttachedToWindow() + " w=" + drv.getWidth());
        com.fenriren.android.boss.modules.order.uprice.OrderDetailAdapter da = (com.fenriren.android.boss.modules.order.uprice.OrderDetailAdapter) drv.getAdapter();
        System.out.println("detail data: " + da.orderEntity.order_info.real_amount + " " + da.orderEntity.order_info.is_change + " goods price " + da.items.get(0).goods_price);
        System.out.println("detail rv children=" + drv.getChildCount() + " adapter count=" + drv.getAdapter().getItemCount() + " state=" + ((com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter) drv.getAdapter()).getState());
        OrderDetailActivity_ paid = Robolectric.buildActivity(OrderDetailActivity_.class, new Intent().putExtra("b2bCode", "B2B202500001").putExtra("position", 0).putExtra("status", "UNSHIP")).setup().get();
        idle(2500);
        dump("paid detail", paid);
        View ph = ((RecyclerView) paid.findViewById(R.id.rv_order_detail_content)).getChildAt(0);
        ph.findViewById(R.id.rlyout_expand_btn).performClick();
        idle(1000);
        dumpView("paid header after expand", ph);
        System.out.println("expand height=" + ph.findViewById(R.id.llayout_expand).getHeight());
        ph.findViewById(R.id.rlyout_expand_btn).performClick();
        idle(1000);
        dumpView("paid header after collapse", ph);
        System.out.println("expand height=" + ph.findViewById(R.id.llayout_expand).getHeight());
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            RecyclerView r = (RecyclerView) f.getView().findViewById(R.id.recycler);
            com.fenriren.android.boss.modules.order.uprice.OrderListAdapter a = (com.fenriren.android.boss.modules.order.uprice.OrderListAdapter) r.getAdapter();
            StringBuilder sb = new StringBuilder();
            for (Object o : a.items) { com.fenriren.android.boss.modules.order.entity.OrderListEntity.Order or = (com.fenriren.android.boss.modules.order.entity.OrderListEntity.Order) o; sb.append(or.b2b_code + ":" + or.real_amount + ":" + or.is_change + " "); }
            System.out.println("frag " + f.getArguments().getString("status") + " items=" + sb + " children=" + r.getChildCount() + " layoutReq=" + r.isLayoutRequested() + " attached=" + r.isAttachedToWindow() + " shown=" + r.isShown());
        }
        dump("list after change", list);
        // --- payment days
        PaymentDaysActivity_ pd = Robolectric.buildActivity(PaymentDaysActivity_.class).setup().get();
        idle(2500);
        dump("payment days", pd);
        RecyclerView prv = (RecyclerView) pd.findViewById(R.id.rv_payment_search);
        prv.getChildAt(0).findViewById(R.id.tv_contact_buyer).performClick();
        idle(300);
        clickDialog(R.id.btn_confirm);
        System.out.println("dial: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // search
        pd.findViewById(R.id.search_content).performClick();
        idle(800);
        com.fenriren.android.boss.modules.product.ProductSearchFragment sf = null;
        for (Fragment f : pd.getSupportFragmentManager().getFragments())
            if (f instanceof com.fenriren.android.boss.modules.product.ProductSearchFragment) sf = (com.fenriren.android.boss.modules.product.ProductSearchFragment) f;
        dump("search open", pd);
        pd.onSearch(sf, "王");
        idle(2500);
        dump("search result", pd);
        pd.onBackPressed();
        idle(800);
        dump("back to list", pd);
        prv = (RecyclerView) pd.findViewById(R.id.rv_payment_search);
        prv.getChildAt(0).performClick();
        idle(300);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("row started: " + next + " " + next.getExtras());
        PaymentDaysListActivity_ pl = Robolectric.buildActivity(PaymentDaysListActivity_.class, next).setup().get();
        idle(2500);
        dump("payment list", pl);
    }
}
