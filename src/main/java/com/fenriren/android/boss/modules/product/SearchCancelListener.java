/*
 * Back handler for the search fragment's title bar: it reports the click to NBSEventTrace, tells
 * the host to close if the fragment is still attached, and hides the keyboard.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SearchCancelListener implements View.OnClickListener {

    final ProductSearchFragment fragment;

    SearchCancelListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // listener is null after onDetach, so the close call is skipped then.
        if (fragment.listener != null) {
            fragment.listener.onClose();
        }
        KeyboardUtils.hideKeyboard(fragment.searchInput);
    }
}
