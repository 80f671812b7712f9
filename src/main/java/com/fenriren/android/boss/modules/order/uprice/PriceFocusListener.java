/*
 * Commits a row's typed price when its price field loses focus; gaining focus does nothing. The
 * text is stripped of ￥ and parsed. An empty, zero or unparsable value shows a toast and puts back
 * the last accepted price. A valid value is stored in the goods entity, the row total is
 * recomputed and shown, and the adapter recomputes the footer's real amount.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenriren.android.boss.modules.order.entity.OrderUpPriceInfoEntity;
import com.fenriren.android.boss.utils.NumberFormatUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.utils.ToastUtils;

final class PriceFocusListener implements View.OnFocusChangeListener {
    
    final UpPriceAdapter adapter;
    final int position;
    final OrderUpPriceInfoEntity.Order_good goods;

    PriceFocusListener(UpPriceAdapter adapter, int position, OrderUpPriceInfoEntity.Order_good goods) {
        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public final void onFocusChange(View p1, boolean hasFocus) {
        // Looks the field up by the position tag from bindItemViewHolder. If that row is no longer
        // attached, the result is null and nothing is committed.
        final EditText mGoodsPriceEditText = (EditText) adapter.recyclerView.findViewWithTag("mGoodsPriceEditText" + position);
        if (!hasFocus) {
            if (mGoodsPriceEditText != null) {

                String textContent = mGoodsPriceEditText.getText().toString();

                if (!StringUtils.isEmpty(textContent)) {
                    if (textContent.contains("￥"))
                        textContent = textContent.replace("￥", "");

                    // Text that does not parse, such as "." left from "￥.", keeps price at 0 and
                    // is rejected as zero.
                    double price = 0;
                    try {
                        price = Double.parseDouble(textContent);
                    } catch (Exception e) {
                    }

                    if (price == 0) {
                        // 校验单价不为0
                        ToastUtils.show(adapter.activity, "单价不能为0", Toast.LENGTH_SHORT);
                        // Puts back the last accepted price, so 12.5 shows as ￥12.50 and the typed
                        // zero is discarded.
                        mGoodsPriceEditText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", goods.goods_price));
                    } else {
                        // 更新单份商品单价
                        goods.goods_price = price;
                        mGoodsPriceEditText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", goods.goods_price));

                        // 更新单份商品总价
                        goods.amount = goods.goods_price * goods.goods_number;
                        // Found by the tag set in bindItemViewHolder. For example, 5.00 × 3
                        // shows ￥15.00.
                        TextView mGoodsTotalPriceTextView = (TextView) adapter.recyclerView.findViewWithTag("mGoodsTotalPriceTextView" + position);
                        mGoodsTotalPriceTextView.setVisibility(View.VISIBLE);
                        mGoodsTotalPriceTextView.setText("￥" + NumberFormatUtils.formatDecimal("0.00", goods.amount));

                        // 更新实际总价
                        adapter.updateRealAmount();
                    }
                } else {
                    // 校验单价不为空，不允许为空
                    ToastUtils.show(adapter.activity, "单价不能为空", Toast.LENGTH_SHORT);
                    // An empty field gets the stored price back in the same ￥0.00 form.
                    mGoodsPriceEditText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", goods.goods_price));
                }
            }
        }
    }
}
