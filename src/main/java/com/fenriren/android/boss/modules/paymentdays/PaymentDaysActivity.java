/*
 * Hosts the payment-days screen and switches its container between PaymentDaysFragment's account
 * list and a ProductSearchFragment used for searching. SearchOpenClickListener opens search and
 * sets the static inSearch flag; showPaymentDays clears it and puts the list fragment back. Back
 * presses, the title bar's left button and onClose all route through that flag. Searches arrive
 * through onSearch, which builds a fresh AccountAdapter and calls searchAccounts; the reply to
 * that request fills the adapter inside the search fragment's recycler view.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.paymentdays.adapter.AccountAdapter;
import com.fenriren.android.boss.modules.paymentdays.request.PaymentDaysRequest;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountInfoEntity;
import com.fenriren.android.boss.modules.product.ProductSearchFragment;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class PaymentDaysActivity extends BaseActivity implements ProductSearchFragment.SearchListener{

    static final String TAG = PaymentDaysActivity.class.getName();
    /**
     * Static, so it is shared by every instance and outlives any one activity; showPaymentDays is
     * the only method here that resets it.
     */
    public static boolean inSearch = false;
    FrameLayout container;
    /**
     * Created lazily once and reused each time the screen returns from search; the fragment keeps
     * its own view and adapter between these replacements.
     */
    private PaymentDaysFragment paymentDaysFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    final void showPaymentDays() {
        inSearch = false;
        if (null == paymentDaysFragment) {
            paymentDaysFragment = PaymentDaysFragment.newInstance("");
        }
        // The left button set here exits the activity outright; inSearch has just been cleared.
        new TitleBar(this).setTitle("账期")
                .attach(this).setLeftClickListener(new FinishClickListener(this));
        // 更新fragment
        FragmentManager myFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = myFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_up, R.anim.fragment_bottom_exist);
        // Replaces whatever R.id.container holds, the search fragment or nothing, with the list
        // under the tag "display".
        transaction.replace (R.id.container, paymentDaysFragment, "display");
        // Each switch adds one back-stack entry; onBackPressed below handles back itself and never
        // pops this stack.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replaced on every onSearch. The reply callbacks read this field when they run, so they fill
     * the newest adapter rather than the one current when the request was sent.
     */
    AccountAdapter adapter;

    /**
     * Sends one search request for searchName. The adapter must already exist, which onSearch
     * ensures. The fragment uses the same load states: STATE_LOADING before a first load and
     * STATE_NET_ERR when that load fails.
     */
    final void searchAccounts(final ProductSearchFragment fragment, String searchName) {
        // The loading state stays until the reply's rows or the error state replace it.
        adapter.setState(StatefulAdapter.STATE_LOADING);
        Map<String, String> params = new HashMap<>();
        params.put("search_name", searchName);
        PaymentDaysRequest.accountSearch(PaymentDaysActivity.this, params, new NetListener() {

            @Override
            public void onResponse(Object response) {
                try {
                    DialogUtils.dismissLoading();
                    Logger.tag(TAG).log(response.toString());
                    Gson gson = new Gson();
                    AccountInfoEntity entity = gson.fromJson(response.toString(), AccountInfoEntity.class);
                    // Only search_name is sent, with no pageNumber, so one page of rows arrives
                    // while the total comes from the reply.
                    fragment.historyRecycler.setTotalDataCount(entity.pageTotalItem);
                    if (false) {
                        adapter.addData(entity.lists);
                        fragment.historyRecycler.loadingMore = false;
                    } else {
                        adapter.setData(entity.lists);
                    }
                    fragment.historyRecycler.setAdapter(adapter);
                }catch (Exception e) {
                    e.printStackTrace();
                    // A null body or malformed JSON throws inside the try and ends in
                    // STATE_NET_ERR, the same as a network failure.
                    onErrorResponse(new VolleyError("服务器数据异常"));
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (false) {
                } else {
                    adapter.setState(StatefulAdapter.STATE_NET_ERR);
                }
                volleyError.getMessage();
                Logger.tearDown();
            }
        });
    }

    @Override
    public final void onSearch(final ProductSearchFragment fragment, final String searchName) {
        // Each search gets its own adapter, so its retry repeats this term in this fragment.
        adapter = new AccountAdapter(this, new SearchRetryCallback(this, fragment, searchName));
        adapter.onItemClickListener = new ActivityCommercialClickListener(this);
        // Attached before the request so the loading state is visible at once.
        fragment.historyRecycler.setAdapter(adapter);
        searchAccounts(fragment, searchName);
    }

    @Override
    public final void onClose() {
        // Closing the search screen brings the list back and clears inSearch.
        showPaymentDays();
    }

    @Override
    public void onBackPressed() {
        // Back exits only outside search; inside search it swaps the list fragment back in.
        // super.onBackPressed is never called, so the fragment back stack is not popped here.
        if(!inSearch) {
            ActivityExitUtils.exit(this);
        } else {
            showPaymentDays();
        }
    }
}
