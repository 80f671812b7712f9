/*
 * Extends PaymentDaysListActivity and wires its views through an OnViewChangedNotifier. onCreate
 * reads the o_uc_code extra into orderCode, registers for view changes and sets the layout. The
 * resulting onViewChanged binds the header and list views, configures the recycler view and
 * adapter, requests the first page and hides the header. AccountListListener is the listener shown
 * that makes the header visible again on a reply.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentDaysListActivity_
    extends PaymentDaysListActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder) {
        titleView = ((TextView) finder.findViewById(R.id.tv_commercial_name));
        headerLayout = ((RelativeLayout) finder.findViewById(R.id.rlayout_commercial_name));
        recyclerView = ((AutoLoadMoreRecyclerView) finder.findViewById(R.id.rv_payment_list));
        dividerView = finder.findViewById(R.id.view_line);
        new com.fenriren.android.boss.widget.TitleBar(this).setTitle("账期").attach(this);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setOnLoadMoreListener(this);
        // Created only once; AccountListRetryListener lets the adapter's error state call back
        // into this activity to retry.
        if (adapter == null) {
            adapter = new com.fenriren.android.boss.modules.paymentdays.adapter.AccountListAdapter(this, new AccountListRetryListener(this));
            this.recyclerView.setAdapter(adapter);
        }
        // The first page is requested here, and the header is hidden until a reply shows it.
        super.requestAccountList(false);
        super.setHeaderVisible(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so orderCode is set before onViewChanged sends
        // the first request.
        readExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout fires onViewChanged, which starts the first page load.
        setContentView(R.layout.paymentdays_activity_list);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, turns the first back key press into onBackPressed, which later levels
        // call themselves.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        // A new intent replaces the old one and its extras are read again, so orderCode follows
        // the latest intent; the list is not reloaded here.
        super.setIntent(newIntent);
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return;
        }
        // Without the o_uc_code key, orderCode keeps its previous value.
        if (extras_.containsKey("o_uc_code")) {
            orderCode = extras_.getString("o_uc_code");
            return;
        }
        return;
    }
}
