/*
 * Action-sheet entry that sets store_status to ON before saving, so saveProduct sends status ON.
 * productInfo must be non-null, and the change stays on it even if the save fails.
 */
package com.fenriren.android.boss.modules.product.controller;

import com.fenriren.android.boss.utils.ActionSheetBuilder;

public final class SubmitOnSaleAction implements ActionSheetBuilder.Action {
    final ProductEditController controller;

    public SubmitOnSaleAction(ProductEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        controller.activity.productInfo.store_status = "ON";
        controller.saveProduct(controller.activity.productInfo);
    }
}
