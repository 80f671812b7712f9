/*
 * Callback for a request that lists or delists a product. It holds the requested status and two
 * views: actionView, the button label, and stateView, the current-state label. On success it
 * relabels both views, recolours stateView, stores status in the entity, closes the loading dialog
 * and toasts which change succeeded. On failure only the dialog closes and the error message is
 * toasted.
 */
package com.fenriren.android.boss.modules.product;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;

/**
 * Handles the reply to a shelf-status change; status is the requested state, and the views only
 * change on success.
 */
public class ProductStatusListener
  implements NetListener
{
  final ProductController productController;
  final String status;
  final TextView actionView;
  final TextView stateView;
  final ProductInfoEntity entity;

  public ProductStatusListener(ProductController paramProductController, String paramString, TextView paramTextView1, TextView paramTextView2, ProductInfoEntity paramProductInfoEntity)
  {
    this.productController = paramProductController;
    this.status = paramString;
    this.actionView = paramTextView1;
    this.stateView = paramTextView2;
    this.entity = paramProductInfoEntity;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    DialogUtils.dismissLoading();
    ToastUtils.show(this.productController.activity, paramVolleyError.getMessage(), Toast.LENGTH_SHORT);
  }

  @Override
  public void onResponse(Object paramObject)
  {
    // The delisted message is the default and is swapped only in the "ON" branch.
    String str = "商品下架成功";
    // Only "ON" counts as listed; any other value is shown as delisted.
    if ("ON".equals(this.status))
    {
      str = "商品上架成功";
      // The action button offers the opposite of the new state.
      this.actionView.setText("下架");
      this.stateView.setText("已上架");
      // A listed product is drawn in b_color1 and a delisted one in b_color11, both taken from the
      // controller's activity resources.
      this.stateView.setTextColor(this.productController.activity.getResources().getColor(R.color.b_color1));
    }
    else
    {
      this.actionView.setText("上架");
      this.stateView.setText("已下架");
      this.stateView.setTextColor(this.productController.activity.getResources().getColor(R.color.b_color11));
    }
    // The entity takes the new status only after the server confirms.
    this.entity.store_status = this.status;
    // The dialog closes only after both views and the entity are updated.
    DialogUtils.dismissLoading();
    ToastUtils.show(this.productController.activity, str, Toast.LENGTH_SHORT);
  }
}
