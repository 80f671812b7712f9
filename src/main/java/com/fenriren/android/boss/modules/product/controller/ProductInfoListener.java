/*
 * Handles the reply to loading an existing product. On success it parses the JSON string into
 * ProductInfoEntity, records the first image and the image count on the controller, fills the form
 * and dismisses the loading dialog. On failure it shows a toast and finishes the activity.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;

public class ProductInfoListener implements NetListener {
    final ProductEditController controller;

    public ProductInfoListener(ProductEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(controller.activity, "获取商品信息失败,稍后再试", Toast.LENGTH_SHORT);
        DialogUtils.dismissLoading();
        controller.activity.finish();
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a String. Gson returns null for empty input, in which case the
        // image fields are left alone and fillForm still runs with a null productInfo.
        controller.activity.productInfo = new Gson().fromJson((String) response, ProductInfoEntity.class);
        if (controller.activity.productInfo != null && controller.activity.productInfo.goods_imgs != null && controller.activity.productInfo.getGoods_imgs().size() > 0) {
            controller.mainImage = controller.activity.productInfo.goods_imgs.get(0);
            controller.imageCount = controller.activity.productInfo.goods_imgs.size();
        }
        controller.activity.fillForm();
        DialogUtils.dismissLoading();
    }
}
