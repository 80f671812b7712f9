package com.fenriren.android.boss.modules.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.entity.OrderUpPriceInfoEntity;
import com.fenriren.android.boss.modules.order.event.OrderEvent;
import com.fenriren.android.boss.modules.order.uprice.UpPriceAdapter;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetCallback;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ListUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 订单调整单价页
 */
@SuppressWarnings("FieldCanBeLocal")
@EActivity(R.layout.order_activity_update_price)
public class OrderUpdatePriceActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = OrderUpdatePriceActivity.class.getName();
    @ViewById
    RecyclerView recyclerView;
    /**
     * position and status are not used to load anything; they are only sent back in the OrderEvent
     * after a save.
     */
    @Extra
    String b2bCode;
    @Extra
    int position;
    @Extra
    String status;

    UpPriceAdapter adapter;
    OrderUpPriceInfoEntity priceInfo;

    /**
     * Sends every goods line's codes and current price in one request; nothing is sent when there
     * are no goods. On success it posts an OrderEvent and then exits. The event carries the order's
     * recomputed real_amount (or "0.00" if the list is empty), "YES" as the change remark, and
     * position and status from the extras.
     */
    void savePrice() {
        if (!ListUtils.isEmpty(adapter.items)) {
            DialogUtils.showLoading(this);
            Map<String, Object> params = new HashMap<>();
            List<Map<String, String>> goods = new ArrayList<>();
            for (int i = 0; i < adapter.items.size(); i++) {
                OrderUpPriceInfoEntity.Order_good order_good = adapter.items.get(i);
                Map<String, String> goodParams = new HashMap<>();
                goodParams.put("sic_code", order_good.sic_code);
                goodParams.put("spc_code", order_good.spc_code);
                goodParams.put("goods_price", order_good.goods_price + "");
                goods.add(goodParams);
            }
            params.put("info", goods);
            params.put("b2b_code", b2bCode);

            // This request is tagged with the changePrice name. onDestroy cancels only the
            // orderGoods tag, so a save already in flight is not cancelled there.
            new PostRequest(this, params, new CommonNetListener("Bll.Boss.Order.OrderInfo.changePrice", new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    EventBus.getDefault().post(OrderEvent.newPriceInstance(ListUtils.isEmpty(adapter.items) ? "0.00" : String.valueOf(adapter.orderInfo.real_amount),
                            "YES",
                            b2bCode,
                            status,
                            position));
                    ActivityExitUtils.exit(OrderUpdatePriceActivity.this);
                }

                @Override
                public void onFinish(String result) {
                    // Closes the loading dialog once the save request has ended.
                    DialogUtils.dismissLoading();
                }
            }), "Bll.Boss.Order.OrderInfo.changePrice");
        }
    }

    /**
     * Runs after views are bound, and again on retry. The loading state is shown only when an
     * adapter already exists; the first load has none yet.
     */
    @AfterViews
    final void loadGoods() {
        // loading state
        if (adapter != null) {
            adapter.setState(StatefulAdapter.STATE_LOADING);
        }
        Map<String, String> params = new HashMap<>();
        params.put("b2b_code", b2bCode);
        new PostRequest(this, "Bll.Boss.Order.OrderInfo.orderGoods",
                params, new CommonNetListener("Bll.Boss.Order.OrderInfo.orderGoods", new NetCallback() {
            @Override
            public void onSuccess(String result) {
                priceInfo = JSON.parseObject(result, OrderUpPriceInfoEntity.class);
                // Every successful load builds a fresh adapter, replacing any earlier one.
                showGoods(priceInfo.order_info, priceInfo.order_goods);
            }

            @Override
            public void onFail(String result) {
                // error state; its retry reloads the goods
                adapter.setState(StatefulAdapter.STATE_NET_ERR);
            }
        }));
    }

    /**
     * The header and footer are added only when both the order info and the goods are present.
     */
    final void showGoods(OrderUpPriceInfoEntity.Order_info order_info, ArrayList<OrderUpPriceInfoEntity.Order_good> goods) {
        adapter = new UpPriceAdapter(this, recyclerView, order_info, goods, new PriceRetryListener(this));
        if (order_info != null && goods != null) {
            adapter.setHeader("header");
            adapter.setFooter("footer");
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 保存
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Save is ignored until the goods have loaded.
        if (priceInfo == null || adapter == null) {
            return;
        }

        // Done before the comparison below reads each goods_price.
        adapter.clearPriceFocus();

        // any price differing from the original one counts as a change
        boolean isChanged = false;
        // Assumes originalPrices has one entry per goods line, in the same order.
        for (int i = 0; i < adapter.originalPrices.length; i++) {
            if (adapter.originalPrices[i] != adapter.items.get(i).goods_price) {
                isChanged = true;
                break;
            }
        }

        if (isChanged) {
            DialogUtils.showConfirmDialog(this,
                    "保存修改后价格？",
                    "保存后商品单价及合计将会发生变化哦",
                    "保存",
                    "取消",
                    new PriceDialogListener(this));
        } else {
            // Nothing changed, so the screen closes without asking.
            ActivityExitUtils.exit(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending goods load when the screen is destroyed, so Volley delivers no response
        // to it afterwards; a stopped screen still takes it.
        VolleyManager.getInstance().cancelAll("Bll.Boss.Order.OrderInfo.orderGoods");
    }
}
