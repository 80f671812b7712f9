/*
 * Handles taps on a PicAdapter picture cell by looking up the cell's path at the holder's current
 * layout position. The "add" cell opens an action sheet offering a camera shot or an album pick,
 * both driven by the activity's ProductEditController. Any other cell opens
 * ProductDisplayImgActivity_ with a shared-element transition from the tapped button.
 */
package com.fenriren.android.boss.modules.product.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.product.ProductDisplayImgActivity_;
import com.fenriren.android.boss.modules.product.ProductEditActivity;
import com.fenriren.android.boss.modules.product.controller.PickImageAction;
import com.fenriren.android.boss.modules.product.controller.ProductEditController;
import com.fenriren.android.boss.modules.product.controller.TakePhotoAction;
import com.fenriren.android.boss.utils.ActionSheetBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class PicClickListener implements View.OnClickListener {

    final PicAdapter.PicViewHolder holder;
    final PicAdapter adapter;

    PicClickListener(PicAdapter.PicViewHolder holder, PicAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {NBSEventTrace.onClickEvent(v);
        // The position is read at click time, so the lookup follows moves made since the holder
        // was bound.
        String path = adapter.imagePaths.get(holder.getLayoutPosition());
        if ("add".equals(path)) {
            ProductEditController controller = adapter.activity.editController;
            new ActionSheetBuilder(controller.activity).create()
                    .addItem("拍照", new TakePhotoAction(controller))
                    .addItem("从相册选取", new PickImageAction(controller))
                    .build().show();
        } else {
            ProductEditController controller = adapter.activity.editController;
            ImageButton button = holder.button;
            int layoutPosition = holder.getLayoutPosition();
            ProductEditActivity activity = controller.activity;
            // The intent carries the path so the viewer gets the same picture this cell shows.
            ProductDisplayImgActivity_.ProductDisplayIntentBuilder builder = ProductDisplayImgActivity_.newBuilder(activity);
            builder.intent.putExtra("path", path);
            // Position 0 is the cell PicAdapter labels as the front-page picture, and the viewer
            // receives that fact as isFirst.
            boolean isFirst = layoutPosition == 0;
            builder.intent.putExtra("isFirst", isFirst);
            ProductEditActivity.startActivityWithTransition(activity, button, builder.intent,
                    activity.getString(R.string.transition__img), 4);
        }
    }
}
