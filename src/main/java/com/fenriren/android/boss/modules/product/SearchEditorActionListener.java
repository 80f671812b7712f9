/*
 * Handles the keyboard's search action for the product search fragment. An empty query shows a
 * toast; otherwise the search button is clicked in code, so the search runs through the button's
 * own click handling.
 */
package com.fenriren.android.boss.modules.product;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final ProductSearchFragment fragment;

  SearchEditorActionListener(ProductSearchFragment paramProductSearchFragment)
  {
    this.fragment = paramProductSearchFragment;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // True reports the search action as handled whether or not a search actually ran.
    boolean bool = true;
    if (paramInt == EditorInfo.IME_ACTION_SEARCH)
    {
      if (TextUtils.isEmpty(this.fragment.searchInput.getText()))
        this.fragment.showToast("请输入搜索关键字！");
      else
        this.fragment.searchButton.performClick();
    }
    else
    {
      // Returning false for any other action leaves it to the default handling.
      bool = false;
    }
    return bool;
  }
}
