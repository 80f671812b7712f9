/*
 * Limits what can be typed into a row's price field while the text changes. It allows at most two
 * digits after the point and caps the value at 99999999.99. It does nothing before or after the
 * change.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenriren.android.boss.utils.StringUtils;

final class PriceTextWatcher implements TextWatcher{
    final UpPriceAdapter adapter;
    final int position;
    
    PriceTextWatcher(UpPriceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is found by its position tag, not taken from the callback. A detached row is
        // skipped.
        EditText mGoodsPriceEditText = (EditText) adapter.recyclerView.findViewWithTag("mGoodsPriceEditText" + position);
        if (mGoodsPriceEditText != null) {
            // 小数点后最多两位
            if (s.toString().contains(".")) {
                int index = s.toString().indexOf(".");
                // Counts the characters after the point. "￥1.234" has length 6 with the point at
                // index 2, so 6 - 1 - 2 = 3 > 2. Only the last character is dropped, giving
                // "￥1.23".
                if (s.length() - 1 - index > 2) {
                    s = s.subSequence(0, s.length() - 1);
                    // Setting the text runs this watcher again. That nested call finds at most two
                    // decimals and stops.
                    mGoodsPriceEditText.setText(s);
                    mGoodsPriceEditText.setSelection(s.length());
                }
            }

            // The text is read again from the field, so a trimmed value is the one checked against
            // the cap.
            String textContent = mGoodsPriceEditText.getText().toString();
            if (!StringUtils.isEmpty(textContent)) {
                if (textContent.contains("￥"))
                    textContent = textContent.replace("￥", "");
                double price = 0;
                try {
                    price = Double.parseDouble(textContent);
                } catch (Exception e) {
                }
                // Text that does not parse keeps price at 0 and passes unchanged.
                if (price > 99999999.99) {
                    // 约束单价最多10位数
                    mGoodsPriceEditText.setText("￥99999999.99");
                    // 12 is the length of "￥99999999.99" (1 + 8 + 1 + 2), so the caret goes to the
                    // end. The nested call from setText sees a price equal to the cap and does not
                    // reset again.
                    mGoodsPriceEditText.setSelection(12);
                }
            }

        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
