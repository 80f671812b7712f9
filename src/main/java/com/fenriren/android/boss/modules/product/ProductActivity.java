/*
 * Hosts the product list and search fragments and routes their events into a shared
 * ProductController, which holds the current fragment, adapters, paging and keyword. Activity
 * results go to whichever fragment is current.
 */
package com.fenriren.android.boss.modules.product;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.product.adapter.ProductAdapter;
import com.fenriren.android.boss.network.volley.VolleyManager;

public class ProductActivity extends BaseActivity implements ProductSearchFragment.SearchListener {
    public ProductController controller;

    FrameLayout container;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so back-stack entries are not popped here; from search it
        // shows a new list fragment, otherwise it closes the activity.
        if (controller.currentFragment instanceof ProductSearchFragment)
            controller.resetToList();
        else
            controller.activity.closeActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VolleyManager.getInstance().cancelAll(controller.listUrl);
        VolleyManager.getInstance().cancelAll(controller.updateUrl);
    }

    @Override
    public final void onSearch(ProductSearchFragment fragment, String keyword) {
        //绑定搜索商品页面
        controller.currentFragment = fragment;
        controller.pageNumber = fragment.page;
        // Setting currentFragment first makes loadProducts take its search branch, which attaches
        // this resultAdapter to historyRecycler and shows its loading state.
        controller.resultAdapter = new ProductAdapter(controller.activity, controller);
        controller.recyclerView = fragment.historyRecycler;
        fragment.historyRecycler.setOnLoadMoreListener(controller);

        //从第一页开始搜索
        controller.keyword = keyword;
        controller.pageNumber = 1;
        controller.loadProducts();
    }

    @Override
    public final void onClose() {
        controller.resetToList();
    }

    /**
     * 添加新商品
     */
    public void startAddProduct(View view) {
        // Request code 1001; the result returns through onActivityResult above to the current
        // fragment, where RESULT_OK reloads the list.
        startActivityWithTransition(this, view, ProductEditActivity_.newBuilder(this).withTitle("新增商品").intent, getString(R.string.transition__img), 1001);
    }

    public final void closeActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompat.finishAfterTransition(this);
        else {
            finish();
            // Must follow finish() directly to replace the default exit animation on older API
            // levels.
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }
}
