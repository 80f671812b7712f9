/*
 * Callback for a stock-edit request, built with the controller, the product entity, the stock
 * string that was sent and the TextView that shows stock. A success stores that string in the
 * entity, shows it back through the entity and toasts a confirmation. A failure toasts the error
 * message and changes nothing else.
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
 * Handles the reply to a stock edit; the new stock is applied to the entity and view only after
 * the server accepts it.
 */
class ProductStockListener
  implements NetListener
{
  final ProductController productController;
  final ProductInfoEntity productInfoEntity;
  /**
   * The value that was sent, kept as text; it is never parsed here.
   */
  final String stock;
  final TextView textView;

  ProductStockListener(ProductController paramProductController, ProductInfoEntity paramProductInfoEntity, String paramString, TextView paramTextView)
  {
    this.productController = paramProductController;
    this.productInfoEntity = paramProductInfoEntity;
    this.stock = paramString;
    this.textView = paramTextView;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    // The loading dialog is closed on both outcomes.
    DialogUtils.dismissLoading();
    ToastUtils.show(this.productController.activity, paramVolleyError.getMessage(), Toast.LENGTH_SHORT);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    // Unlike the price callback, the loading dialog closes before the entity and view are updated.
    DialogUtils.dismissLoading();
    // The entity changes first so the view shows the value through getStock().
    this.productInfoEntity.stock = this.stock;
    this.textView.setText(this.productInfoEntity.getStock());
    ToastUtils.show(this.productController.activity, "库存修改成功", Toast.LENGTH_SHORT);
  }
}
