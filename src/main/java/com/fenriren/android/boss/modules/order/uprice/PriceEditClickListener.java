/*
 * Handles a tap on the price list header by ending any price edit. Clearing focus commits the
 * typed price through PriceFocusListener, then the keyboard is hidden.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;
import android.widget.EditText;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class PriceEditClickListener implements View.OnClickListener {

    final UpPriceAdapter adapter;

    PriceEditClickListener(UpPriceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View p1) {
        NBSEventTrace.onClickEvent(p1);
        // Finds the first attached view with this id among the list's rows. It is null when no row
        // is attached.
        final EditText goodsPriceEditText = (EditText) adapter.recyclerView.findViewById(R.id.et_goods_price);

        adapter.clearPriceFocus();

        KeyboardUtils.hideKeyboard(goodsPriceEditText);
    }
}
