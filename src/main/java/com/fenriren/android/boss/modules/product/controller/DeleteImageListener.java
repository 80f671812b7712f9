/*
 * Confirm callback of a delete dialog that removes one image path from the adapter list and
 * restores the trailing "add" placeholder if it is missing. The dialog is closed on either button.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.app.Dialog;

import com.fenriren.android.boss.modules.product.adapter.PicAdapter;
import com.fenriren.android.boss.utils.DialogUtils;

public final class DeleteImageListener implements DialogUtils.DialogCallback {
    final ProductEditController controller;
    final String itemValue;

    public DeleteImageListener(ProductEditController controller, String itemValue) {
        this.controller = controller;
        this.itemValue = itemValue;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        PicAdapter adapter = controller.activity.imageAdapter;
        String deleted = itemValue;
        // index must be read before the removal; remove(Object) drops only the first path equal to
        // itemValue.
        int index = adapter.imagePaths.indexOf(deleted);

        adapter.imagePaths.remove(deleted);
        adapter.notifyItemRemoved(index);
        // "add" is the slot that opens the picker, so deleting from a list that had no "add"
        // appends it at the end.
        if (!adapter.imagePaths.contains("add")) {
            adapter.imagePaths.add("add");
            adapter.notifyItemInserted(adapter.imagePaths.size() - 1);
        }
        adapter.notifyItemChanged(index);

        dialog.dismiss();
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
