/*
 * Handles a tap on a goods row outside its price field. It clears focus from every price field and
 * hides the soft keyboard from this row's field.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ContentItemClickListener implements View.OnClickListener {
    final UpPriceAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ContentItemClickListener(UpPriceAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View p1) {
        NBSEventTrace.onClickEvent(p1);
        // The price field that loses focus here runs its PriceFocusListener with hasFocus false,
        // which validates and stores the typed price.
        adapter.clearPriceFocus();

        KeyboardUtils.hideKeyboard(((UpPriceAdapter.ContentViewHolder) holder).goodsPriceEdit);
    }
}
