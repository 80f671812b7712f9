/*
 * Callback for a price-edit request, built with the controller, the edited product, the price
 * string that was sent and the TextView that shows the price. On success it writes that string
 * into the entity, refreshes the view from the entity, closes the loading dialog and shows a
 * confirmation toast. On failure it only closes the dialog and toasts the error message.
 */
package com.fenriren.android.boss.modules.product;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;

/**
 * Handles the reply to a price edit; the entity keeps its old price unless the server reports
 * success.
 */
class ProductPriceListener
  implements NetListener
{
  final ProductController productController;
  final ProductInfoEntity productInfoEntity;
  final String price;
  final TextView textView;

  ProductPriceListener(ProductController paramProductController, ProductInfoEntity paramProductInfoEntity, String paramString, TextView paramTextView)
  {
    this.productController = paramProductController;
    this.productInfoEntity = paramProductInfoEntity;
    this.price = paramString;
    this.textView = paramTextView;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    // The entity and text view are left untouched here, so the screen keeps showing the old price.
    DialogUtils.dismissLoading();
    ToastUtils.show(this.productController.activity, paramVolleyError.getMessage(), Toast.LENGTH_SHORT);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    // The entity changes before the view reads it back through getPrice().
    this.productInfoEntity.price = this.price;
    this.textView.setText(this.productInfoEntity.getPrice());
    // Here the dialog closes only after the view is updated.
    DialogUtils.dismissLoading();
    ToastUtils.show(this.productController.activity, "价格修改成功", Toast.LENGTH_SHORT);
  }
}
