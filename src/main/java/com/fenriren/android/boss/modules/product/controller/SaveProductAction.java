/*
 * Action-sheet entry that saves the activity's current productInfo with its store_status
 * unchanged, unlike SubmitOnSaleAction.
 */
package com.fenriren.android.boss.modules.product.controller;

import com.fenriren.android.boss.utils.ActionSheetBuilder;

public final class SaveProductAction implements ActionSheetBuilder.Action {
    final ProductEditController controller;

    public SaveProductAction(ProductEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        controller.saveProduct(controller.activity.productInfo);
    }
}
