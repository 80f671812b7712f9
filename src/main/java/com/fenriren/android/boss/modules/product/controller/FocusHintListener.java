/*
 * Focus handler for a text field. On focus it sets the field's height to 320 px, shows the hint
 * once the text reaches 50 characters, and schedules ScrollToBottomTask; on blur it hides the hint
 * and restores wrap-content height.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriren.android.boss.modules.product.ScrollToBottomTask;

public final class FocusHintListener implements View.OnFocusChangeListener {
    final ProductEditController controller;
    final EditText editText;
    final TextView hintView;

    public FocusHintListener(ProductEditController controller, EditText editText, TextView hintView) {
        this.controller = controller;
        this.editText = editText;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            editText.getLayoutParams().height = 320;
            // If the hint is already visible when the field takes focus, the first test fails and
            // the else branch hides it, even with 50 or more characters.
            if (!TextUtils.isEmpty(editText.getText()) && editText.getText().length() >= 50 &&
                    hintView.getVisibility() != View.VISIBLE) {
                hintView.setVisibility(View.VISIBLE);
            } else if (hintView.getVisibility() != View.INVISIBLE) {
                hintView.setVisibility(View.INVISIBLE);
            }
            // new Handler() binds to the looper of the thread delivering the focus event, the UI
            // thread, so the scroll task runs there 500 ms later.
            new Handler().postDelayed(new ScrollToBottomTask(controller.activity), 500);
        } else {
            // GONE, unlike the INVISIBLE used on focus, frees the hint's space while the field is
            // unfocused.
            hintView.setVisibility(View.GONE);
            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
