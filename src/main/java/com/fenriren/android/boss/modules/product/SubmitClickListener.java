/*
 * Submit handler for the edit screen. After reporting to NBSEventTrace, it drops clicks that
 * ClickUtil reports as too fast, then revalidates the whole form with errors shown. If the form
 * passes, it opens an action sheet whose save item is labelled confirm or save, plus a direct
 * on-sale item for listed products.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.fenriren.android.boss.modules.product.controller.ProductEditController;
import com.fenriren.android.boss.modules.product.controller.SaveProductAction;
import com.fenriren.android.boss.modules.product.controller.SubmitOnSaleAction;
import com.fenriren.android.boss.utils.ActionSheetBuilder;
import com.fenriren.android.boss.utils.ClickUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SubmitClickListener implements View.OnClickListener {

    final ProductEditActivity editActivity;

    SubmitClickListener(ProductEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public final void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        ProductEditActivity activity = editActivity;
        if (!(ClickUtil.isFastClick())) {
            // Reset first because readForm only ever clears formValid; without this, a failure
            // from an earlier read would carry over into this check.
            activity.formValid = true;
            activity.readForm(true);
            if (activity.formValid) {
                ProductEditController controller = activity.editController;
                ActionSheetBuilder sheet = new ActionSheetBuilder(controller.activity).create();
                sheet.addItem(!(controller.activity.isListed) ? "确认" : "保存", new SaveProductAction(controller));
                if (controller.activity.isListed) {
                    sheet.addItem("直接上架", new SubmitOnSaleAction(controller));
                }
                sheet.build().show();
            }
        }
    }
}
