/*
 * Shows an order list: one row per order with code, status, buyer, amount, pay method and action
 * buttons, and a load-more row as the footer. Holders are created and filled through the
 * StatefulAdapter hooks; each bind attaches new listener objects that capture this adapter, the
 * row's position and its order, so clicks report the values of the latest bind.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.callback.OrderItemListener;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;
import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.widget.recycleview.LoadMoreViewHolder;

public final class OrderListAdapter extends StatefulAdapter<OrderListEntity.Order> {

    /**
     * 监听item中按钮的点击事件
     */
    public interface ItemActionListener<T> {
        /**
         * Callback for a view inside a row, given the view, the row position and the row's entity.
         */
        void onItemClick(View actionView, int position, T entity);
    }

    /**
     * Used by the row holder for dp conversion; it is set in the constructor, so holders can only
     * be made after construction.
     */
    private Context context;
	OrderItemListener actionListener;

    /**
     * Public and declared with the raw ItemActionListener type, so no entity type is checked on
     * calls.
     */
    public ItemActionListener itemListener;

    /**
     * Non-static because its constructor reads the adapter's context.
     */
    private final class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderCode;
        TextView statusMessage;

        TextView commercialName;
        TextView clientName;
        TextView realAmount;
        ImageView changeIcon;
        TextView payMethod;
        TextView createTime;
        RelativeLayout buttonLayout;
        Button confirmButton;
        Button cancelButton;
        Button upPriceButton;

        public OrderViewHolder(View view) {
            super(view);
            orderCode = (TextView) view.findViewById(R.id.tv_b2b_code);
            statusMessage = (TextView) view.findViewById(R.id.tv_status_message);
            commercialName = (TextView) view.findViewById(R.id.tv_commercial_name);
            clientName = (TextView) view.findViewById(R.id.tv_client_name);
            realAmount = (TextView) view.findViewById(R.id.tv_real_amount);
            changeIcon = (ImageView) view.findViewById(R.id.tv_change);
            payMethod = (TextView) view.findViewById(R.id.tv_payMethod);
            createTime = (TextView) view.findViewById(R.id.tv_create_time);
            buttonLayout = (RelativeLayout) view.findViewById(R.id.rlayout_button);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            upPriceButton = (Button) view.findViewById(R.id.btn_up_price);
            // The three buttons get enlarged touch areas through ActivityUtils, 16dp for the first
            // two extents and 0 for the last two.
            ActivityUtils.expandTouchArea(
                    confirmButton,
                    DensityUtils.dp2px(context, 16.0F),
                    DensityUtils.dp2px(context, 16.0F), 0, 0);
            ActivityUtils.expandTouchArea(
                    cancelButton,
                    DensityUtils.dp2px(context, 16.0F),
                    DensityUtils.dp2px(context, 16.0F),0,0);
            ActivityUtils.expandTouchArea(
                    upPriceButton,
                    DensityUtils.dp2px(context, 16.0F),
                    DensityUtils.dp2px(context, 16.0F),0,0);
        }
    }

    public OrderListAdapter(Context c, OrderItemListener listener, OnRetryListener onRetryListener) {
        // No item list is passed to the base class here; rows are read from items when bound.
        super(c, null, onRetryListener);
        context = c;
        actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_list, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderListEntity.Order order = items.get(position);

        ((OrderViewHolder) holder).orderCode.setText("订单编号：" + order.b2b_code);
        ((OrderViewHolder) holder).statusMessage.setText(order.status_message);
        ((OrderViewHolder) holder).commercialName.setText(order.commercial_name);
        ((OrderViewHolder) holder).clientName.setText(order.client_name);
        ((OrderViewHolder) holder).realAmount.setText("￥" + order.real_amount);
        // Only an exact "YES" shows the change icon; anything else, including null, hides it.
        if ("YES".equals(order.is_change)) {
            ((OrderViewHolder) holder).changeIcon.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder) holder).changeIcon.setVisibility(View.GONE);
        }
        // Falls back to payType when payMethod is empty; for example payMethod "" and payType "X"
        // gives "（X）".
        if (StringUtils.isEmpty(order.payMethod)) {
            ((OrderViewHolder) holder).payMethod.setText("（" + order.payType + "）");
        } else {
            ((OrderViewHolder) holder).payMethod.setText("（" + order.payMethod + "）");
        }
        ((OrderViewHolder) holder).createTime.setText(order.create_time);
        OrderViewHolder realViewHolder = (OrderViewHolder) holder;
        // As in the detail footer, OrderUtil gets the button layout, the three buttons and
        // order.operate before the listeners are set.
        OrderUtil.updateActionButtons(realViewHolder.buttonLayout,
                realViewHolder.confirmButton,
                realViewHolder.cancelButton,
                realViewHolder.upPriceButton,
                order.operate);

        // Listeners are rebuilt on every bind and capture this position and order. Confirm goes to
        // onShipClick; the other buttons and the row use their own listener classes.
        realViewHolder.confirmButton.setOnClickListener(new ListConfirmClickListener(this, position, order));
        realViewHolder.cancelButton.setOnClickListener(new ListCancelClickListener(this, position, order));
        realViewHolder.upPriceButton.setOnClickListener(new ListUpPriceClickListener(this, position, order));
        // The row click listener captures only the position, not the order.
        realViewHolder.itemView.setOnClickListener(new DelayedItemClickListener(this, position));
        // The tag is the same order object read at the start of this bind.
        holder.itemView.setTag(items.get(position));
    }
}
