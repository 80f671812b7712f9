/*
 * Opens ProductEditActivity_ for the tapped product row, titled "商品编辑", with the product's
 * sic_code passed as the "sicCode" extra and a shared-element transition from the tapped view.
 */
package com.fenriren.android.boss.modules.product.adapter;

import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.product.ProductActivity;
import com.fenriren.android.boss.modules.product.ProductEditActivity_;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ProductEditClickListener implements View.OnClickListener{

    final ProductAdapter.ProductViewHolder holder;
    final ProductAdapter adapter;

    ProductEditClickListener(ProductAdapter.ProductViewHolder holder, ProductAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {NBSEventTrace.onClickEvent(v);
        // The entity is looked up at tap time through the holder's layout position, so it matches
        // the row currently shown.
        ProductInfoEntity entity = adapter.items.get(holder.getLayoutPosition());
        ProductActivity activity = adapter.activity;
        ProductEditActivity_.ProductEditIntentBuilder builder =  ProductEditActivity_.newBuilder(activity)
                .withTitle("商品编辑");
        builder.intent.putExtra("sicCode", entity.sic_code);
        // The transition starts from v, the edit button itself, not from the product picture.
        ProductActivity.startActivityWithTransition(activity, v, builder.intent, activity.getString(R.string.transition__img), 1001);

    }
}
