/*
 * Toggles a product between on and off shelf when its row's shelf button is tapped. It picks the
 * opposite of the entity's store_status, shows a loading dialog, and posts status and sic_code to
 * the controller's updateUrl. The response goes through CommonNetListener to a
 * ProductStatusListener that holds the row's button, state label and entity.
 */
package com.fenriren.android.boss.modules.product.adapter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenriren.android.boss.modules.product.ProductController;
import com.fenriren.android.boss.modules.product.ProductStatusListener;
import com.fenriren.android.boss.modules.product.ProductActivity;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 商品上架/下架
 * @see ProductController
 */
final class ProductStatusClickListener implements View.OnClickListener{

    final ProductAdapter.ProductViewHolder holder;
    final ProductAdapter adapter;


    ProductStatusClickListener(ProductAdapter.ProductViewHolder holder, ProductAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {NBSEventTrace.onClickEvent(v);
        ProductInfoEntity entity = adapter.items.get(holder.getLayoutPosition());
        ProductActivity activity = adapter.activity;
        TextView marketUpButton = holder.marketUpButton;
        TextView stateText = holder.stateText;
        String status;
        // Only "ON" maps to "OFF"; any other value, null included, sends "ON", e.g. "OFF" becomes
        // "ON".
        if ("ON".equals(entity.store_status)) {
            status = "OFF";
        } else {
            status = "ON";
        }
        ProductController controller = activity.controller;
        String sicCode = entity.sic_code;
        // The callback is handed this row's views and entity along with the requested status.
        ProductStatusListener callback = new ProductStatusListener(controller, status, marketUpButton, stateText, entity);
        DialogUtils.showLoadingWithMessage(controller.activity, "正在修改...");
        ArrayMap<String, String> params = new ArrayMap<>();
        // stock and price are left unchanged, only the status is sent
        if (!TextUtils.isEmpty(null)) {
            params.put("stock", null);
        }
        if (!TextUtils.isEmpty(null)) {
            params.put("price", null);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        // sic_code is always sent; it is the same code ProductEditClickListener passes to the edit
        // screen.
        params.put("sic_code", sicCode);
        CommonNetListener listener = new CommonNetListener(controller.updateUrl, callback);
        // Both the listener and the request use controller.updateUrl, with controller.activity as
        // the context.
        new PostRequest(controller.activity, controller.updateUrl, params, listener);
    }
}
