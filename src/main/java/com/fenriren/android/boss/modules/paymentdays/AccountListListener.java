/*
 * Handles the reply to an account-list page request for PaymentDaysListActivity. It parses the
 * JSON into AccountListEntity, stores it on the activity, and shows the shop-name header from the
 * first row. It then either appends rows or replaces them, depending on loadMore. Any exception
 * while handling a reply goes to onErrorResponse, so bad data and network failures end in the same
 * handling.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountListEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.ListUtils;
import com.fenriren.android.boss.utils.logger.Logger;

@SuppressWarnings("unused")
class AccountListListener implements NetListener{

    final PaymentDaysListActivity activity;
    /**
     * True when this reply is for a further page; it decides between appending and replacing rows,
     * and whether a failure puts the whole list into the error state.
     */
    final boolean loadMore;

    AccountListListener(PaymentDaysListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(Object response) {
        try {
            Logger.tag(PaymentDaysListActivity.TAG).log(response.toString());
            activity.setHeaderVisible(true);
            Gson gson = new Gson();
            activity.listEntity = gson.fromJson(response.toString(), AccountListEntity.class);
            if (ListUtils.isEmpty(activity.listEntity.lists)) {// 数据为空
                activity.titleView.setVisibility(View.GONE);
            } else {
                activity.titleView.setVisibility(View.VISIBLE);
                // Only the first row's commercial_name is shown, whatever shops the later rows
                // belong to.
                activity.titleView.setText("店铺：" + activity.listEntity.lists.get(0).commercial_name);
            }
            activity.recyclerView.setTotalDataCount(activity.listEntity.pageTotalItem);
            if (loadMore) {
                activity.adapter.addData(activity.listEntity.lists);
                activity.recyclerView.loadingMore = false;
            } else {
                activity.adapter.setData(activity.listEntity.lists);
            }
        }catch (Exception e) {
            e.printStackTrace();
            // A null body or malformed JSON throws inside the try and lands here with a fixed
            // message.
            onErrorResponse(new VolleyError("服务器数据异常"));
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (loadMore) {
        } else {
            // Only a first-page failure replaces the list with the network-error state; a failed
            // load-more leaves the shown rows as they are.
            activity.adapter.setState(StatefulAdapter.STATE_NET_ERR);
        }
        activity.setHeaderVisible(false);
        volleyError.getMessage();
        Logger.tearDown();
    }
}
