/*
 * Handles Enter in the last row's price field, the only row bindItemViewHolder gives this
 * listener. An empty, zero or unparsable price is rejected with a toast and the stored price is
 * put back. In every Enter case, focus is then cleared and the keyboard hidden. A valid price is
 * stored by PriceFocusListener when the field loses focus, not here.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenriren.android.boss.modules.order.entity.OrderUpPriceInfoEntity;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.NumberFormatUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.utils.ToastUtils;

final class PriceKeyListener implements View.OnKeyListener {
    
    final UpPriceAdapter adapter;
    final int position;
    final OrderUpPriceInfoEntity.Order_good goods;
    final RecyclerView.ViewHolder holder;
    
    PriceKeyListener(UpPriceAdapter adapter, int position, OrderUpPriceInfoEntity.Order_good goods, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View p1, int keyCode, KeyEvent event) {
        // Only the key-down half of the press is handled, so one Enter press acts once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Compares the position captured at bind time with the current list size. After
                // the list changes, this holds only once the row is bound again.
                if (position == adapter.items.size() - 1) {
                    final EditText mGoodsPriceEditText = (EditText) adapter.recyclerView.findViewWithTag("mGoodsPriceEditText" + position);
                    if (mGoodsPriceEditText != null) {

                        String textContent = mGoodsPriceEditText.getText().toString();

                        if (!StringUtils.isEmpty(textContent)) {

                            if (textContent.contains("￥"))
                                textContent = textContent.replace("￥", "");

                            // Unparsable text, such as ".", leaves price at 0 and takes the zero
                            // branch.
                            double price = 0;
                            try {
                                price = Double.parseDouble(textContent);
                            } catch (Exception e) {
                            }

                            // The stored price is put back before clearing focus. The focus loss
                            // that follows then commits that price again, not the rejected one.
                            if (price == 0) {
                                // 校验单价不为0
                                ToastUtils.show(adapter.activity, "单价不能为0", Toast.LENGTH_SHORT);
                                mGoodsPriceEditText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", goods.goods_price));
                                adapter.clearPriceFocus();
                                KeyboardUtils.hideKeyboard(((UpPriceAdapter.ContentViewHolder) holder).goodsPriceEdit);
                                return false;
                            }
                        } else {
                            // 校验单价不为空，不允许为空
                            ToastUtils.show(adapter.activity, "单价不能为空", Toast.LENGTH_SHORT);
                            // An empty field gets the stored price back before focus is cleared,
                            // for the same reason.
                            mGoodsPriceEditText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", goods.goods_price));
                            adapter.clearPriceFocus();
                            KeyboardUtils.hideKeyboard(((UpPriceAdapter.ContentViewHolder) holder).goodsPriceEdit);
                            return false;
                        }
                    }

                    // Reached for a valid price, or when the field is not attached. Clearing focus
                    // lets PriceFocusListener store the price and update the totals.
                    adapter.clearPriceFocus();
                    KeyboardUtils.hideKeyboard(((UpPriceAdapter.ContentViewHolder) holder).goodsPriceEdit);
                }
            }
        }
        // Returns false in every case, so the field still gets its own key handling as well.
        return false;
    }
}
