/*
 * Search button handler. Empty input closes the search. Otherwise, while the button reads search,
 * which SearchTextWatcher sets for non-blank text, the trimmed keyword is added to the history if
 * it is new, kept as keyword and sent to onSearch, and the keyboard is hidden; with any other
 * label the host is closed. Nothing happens when the listener is null.
 */
package com.fenriren.android.boss.modules.product;

import android.text.TextUtils;
import android.view.View;

import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.PrefUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SearchSubmitListener implements View.OnClickListener {

    final ProductSearchFragment fragment;

    SearchSubmitListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (TextUtils.isEmpty(fragment.searchInput.getText())) {
            if (fragment.listener != null) {
                fragment.listener.onClose();
            }
        } else if (fragment.listener != null) {
            if ("搜索".equals(fragment.searchButton.getText().toString().trim())) {
                String text = fragment.searchInput.getText().toString().trim();
                // prepend the new keyword to the stored history
                if (!(fragment.loadHistory(fragment.historyKey).contains(text))) {
                    text = text + "^-^" + PrefUtils.getString(fragment.getActivity(), fragment.historyKey, "");
                    PrefUtils.putString(fragment.getActivity(), fragment.historyKey, text);
                }
                fragment.keyword = fragment.searchInput.getText().toString().trim();
                fragment.listener.onSearch(fragment, fragment.searchInput.getText().toString().trim());
                KeyboardUtils.hideKeyboard(fragment.searchInput);
            } else {
                fragment.listener.onClose();
            }
        }
    }
}
