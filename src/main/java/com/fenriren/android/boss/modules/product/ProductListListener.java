/*
 * Receives product list pages for ProductController, which owns the page number, the current
 * fragment, both adapters and the list views. The page number picks the path: page 1 sets the
 * total and attaches an adapter with fresh data, and later pages append to the adapter in use. The
 * fragment type picks the adapter: displayAdapter for a ProductListFragment, resultAdapter
 * otherwise. JSON syntax errors go to onErrorResponse, and both paths end by stopping the refresh
 * spinner.
 */
package com.fenriren.android.boss.modules.product;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.product.adapter.ProductAdapter;
import com.fenriren.android.boss.modules.product.entity.ProductListEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.logger.Logger;

/**
 * Keeps nothing but the controller, so every decision reads the controller's fields as they are
 * when the callback runs.
 */
class ProductListListener
  implements NetListener
{
  final ProductController productController;

  ProductListListener(ProductController paramProductController)
  {
    this.productController = paramProductController;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    // On the first page a failure shows the adapter's load-error state in place of the
    // list; later pages keep their items and only show a toast.
    if (this.productController.pageNumber == 1)
    {
      // The adapter is chosen by the fragment shown now, the same rule onResponse uses.
      if ((this.productController.currentFragment instanceof ProductListFragment))
        this.productController.displayAdapter.setState(StatefulAdapter.STATE_NET_ERR);
      else
        this.productController.resultAdapter.setState(StatefulAdapter.STATE_NET_ERR);
    }
    else
    {
      // For a parse failure this shows the fixed message that onResponse passes in.
      ToastUtils.show(this.productController.activity, paramVolleyError.getMessage(), Toast.LENGTH_SHORT);
      // the failed page is asked again by the next load-more or a pull
      this.productController.pageNumber -= 1;
      ((ProductAdapter) this.productController.recyclerView.getAdapter()).loadMoreFail();
    }
    // Runs on every failure so the spinner stops and isLoading is cleared, letting the list
    // request again.
    this.productController.refreshLayout.setRefreshing(false);
    this.productController.recyclerView.loadingMore = false;
  }

  @Override
  public void onResponse(Object paramObject)
  {
    // The response body is expected to be a String; any other type fails this cast.
    Logger.tag("product").json((String)paramObject);
    try
    {
      // Only JsonSyntaxException is caught below; any other exception leaves onResponse before the
      // spinner is stopped.
      ProductListEntity localProductListEntity = new Gson().fromJson((String)paramObject, ProductListEntity.class);
      // The image flag is global and is overwritten on every successful page.
      AppConfig.showImg = localProductListEntity.isShowImg();
      // Page 1 sets the total count and attaches the adapter, so the list knows when to stop
      // paging.
      if (this.productController.pageNumber == 1)
      {
        // For example, a pageTotalItem of 45 tells the list there are 45 items in total, so paging
        // ends once 45 are loaded.
        this.productController.recyclerView.setTotalDataCount(localProductListEntity.pageTotalItem);
        // displayAdapter is used when the current fragment is a ProductListFragment, otherwise
        // resultAdapter.
        if ((this.productController.currentFragment instanceof ProductListFragment))
        {
          // The adapter is attached again on every page-1 reply, even if it is already attached.
          this.productController.recyclerView.setAdapter(this.productController.displayAdapter);
          this.productController.displayAdapter.setData(localProductListEntity.lists);
        }
        else if (this.productController.resultAdapter != null)
        {
          // If resultAdapter is null, page 1 still sets the total but leaves the list's adapter as
          // it was.
          this.productController.recyclerView.setAdapter(this.productController.resultAdapter);
          this.productController.resultAdapter.setData(localProductListEntity.lists);
        }
      }
      else
      {
        if ((this.productController.currentFragment instanceof ProductListFragment))
        {
          // Only the display path checks for a null entity or list; resultAdapter receives lists
          // as parsed.
          if ((localProductListEntity != null) && (localProductListEntity.lists != null))
            this.productController.displayAdapter.addData(localProductListEntity.lists);
        }
        else
        {
          this.productController.resultAdapter.addData(localProductListEntity.lists);
        }
        // isLoading is cleared only on later pages; page 1 does not touch it.
        this.productController.recyclerView.loadingMore = false;
      }
    }
    catch (JsonSyntaxException localJsonSyntaxException)
    {
      localJsonSyntaxException.printStackTrace();
      // A JSON parse failure goes through the same path as a network error, so page 1 shows the
      // error state.
      onErrorResponse(new VolleyError("返回数据异常"));
    }
    // After a JSON error the spinner is stopped twice, once in onErrorResponse and once here.
    this.productController.refreshLayout.setRefreshing(false);
  }
}
