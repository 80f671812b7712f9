/*
 * Shows a paged list of payables for one order code. requestAccountList posts the order code and a
 * page number, parses the reply with Gson into AccountListEntity, and either replaces or extends
 * the adapter's rows. onLoadMore is called by the auto-loading recycler view and asks for the next
 * page. A fresh load puts the adapter into its loading state and, on success, sets the header
 * visibility and writes the total order count into the title. The pageNumber and listEntity fields
 * carry state from one call to the next: the page total from the last reply caps how far
 * pageNumber advances, and a failed page load steps it back.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.paymentdays.adapter.AccountListAdapter;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountListEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 应付账款 列表页
 */
public class PaymentDaysListActivity extends BaseActivity implements AutoLoadMoreRecyclerView.OnLoadMoreListener {

    final static String TAG = PaymentDaysListActivity.class.getName();

    RelativeLayout headerLayout;
    View dividerView;
    AutoLoadMoreRecyclerView recyclerView;
    AccountListAdapter adapter;
    /**
     * The page number sent with each request, starting at 1; only a load-more moves it up, and
     * only a failed load-more moves it down.
     */
    private int pageNumber = 1;
    /**
     * The last parsed reply; a load-more reads its pageTotalNumber, so a successful first load
     * must set it before onLoadMore can run.
     */
    AccountListEntity listEntity;
    TextView titleView;
    /**
     * Sent as o_uc_code with every list request.
     */
    String orderCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending list requests under the same method name the request below is sent with,
        // so no response is handled after the page is gone; a stopped page still takes its reply.
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Order.OrderInfo.accountInfo");
    }

    @Override
    public final void onLoadMore() {
        requestAccountList(true);
    }


    /**
     * The header and the divider always share one visibility; after a fresh load both are hidden
     * when the list is empty.
     */
    final void setHeaderVisible(boolean visible) {
        headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求订单列表
     *
     * @param isLoadMore 是否加载下一页
     */
    final void requestAccountList(final boolean isLoadMore) {
        // The page advances only while it is below the page total; for example, with
        // pageTotalNumber 3 and pageNumber 3 the same page 3 is requested again.
        if (isLoadMore && pageNumber < listEntity.pageTotalNumber) {
            pageNumber++;
        }
        // Only a fresh load shows the full-list loading state; a load-more keeps the current rows
        // and footer.
        if (!isLoadMore) {
            adapter.setState(StatefulAdapter.STATE_LOADING);
        }
        Map<String, String> params = new HashMap();
        params.put("o_uc_code", orderCode);
        params.put("pageNumber", pageNumber + "");

        final NetListener netListener = new NetListener() {
            @Override
            public void onResponse(Object data) {
                adapter.setState(StatefulAdapter.STATE_HIDE);
                // The reply's toString() is parsed as JSON; when parsing yields null, the adapter
                // is left in the hidden state and nothing else changes.
                listEntity = new Gson().fromJson(data.toString(), AccountListEntity.class);
                if(listEntity!=null){
                    // the total lets the list ask for the next page; a page in re-arms it
                    recyclerView.setTotalDataCount(listEntity.pageTotalItem);
                    recyclerView.loadingMore = false;
                    if (isLoadMore) {
                        adapter.addData(listEntity.lists);
                    } else {
                        adapter.setData(listEntity.lists);
                        setHeaderVisible(adapter.getDataCount() > 0);
                        titleView.setText("应付账款(共" + listEntity.pageTotalItem + "个订单)");
                    }
                    // When the row count reaches pageTotalItem the footer switches to no-more and
                    // the method stops; for example, with pageTotalItem 25 the footer stays in
                    // load-more until the added pages bring the count to 25.
                    if (adapter.getDataCount() == listEntity.pageTotalItem) {
                        adapter.setState(StatefulAdapter.STATE_NO_MORE);
                        return;
                    }
                    adapter.setState(StatefulAdapter.STATE_LOAD_MORE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // a failed fresh load shows the error row, whose retry loads again; a failed
                // page is asked again by the next load-more
                if (!isLoadMore) {
                    adapter.setState(StatefulAdapter.STATE_NET_ERR);
                } else {
                    // Undoes the increment, so the next load-more asks for the same page.
                    pageNumber--;
                    adapter.loadMoreFail();
                }
                // No toast is shown once the page is finishing.
                if (!isFinishing())
                    ToastUtils.show(PaymentDaysListActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        // Constructing the PostRequest sends the request, and no reference to it is kept; the
        // CommonNetListener receives the method name and passes the outcome to the listener above.
        new PostRequest(this, "Bll.Boss.Order.OrderInfo.accountInfo", params, new CommonNetListener("Bll.Boss.Order.OrderInfo.accountInfo", netListener));//发起网络请求
    }
}
