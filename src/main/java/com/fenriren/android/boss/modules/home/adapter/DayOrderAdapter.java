/*
 * Adapter for the day-order list. Each row shows one DayOrderEntity.Commercial: client, status,
 * order code, amount, a price-change marker, payment info and creation time. It starts with no
 * items, passing null to StatefulAdapter, so rows arrive later through the base class, and the
 * retry listener is passed on for its error state. Views are built in the create methods and
 * filled in bindItemViewHolder; the footer uses the load-more layout.
 */
package com.fenriren.android.boss.modules.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.home.entity.DayOrderEntity;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;

public final class DayOrderAdapter extends StatefulAdapter<DayOrderEntity.Commercial> {

    public DayOrderAdapter(Context context, OnRetryListener onRetryListener) {
        super(context, null, onRetryListener);
    }

    /**
     * 创建订单条目
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_dayorder_adapter_list, parent, false);
        return new DayOrderViewHolder(view);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // pos indexes items directly, so it must fall within the data rows, not the footer.
        DayOrderEntity.Commercial commercial = items.get(pos);

        ((DayOrderViewHolder) holder).clientNameText.setText(commercial.client_name);
        ((DayOrderViewHolder) holder).statusText.setText(commercial.status_message);
        ((DayOrderViewHolder) holder).codeText.setText("订单编号：" + commercial.b2b_code);
        ((DayOrderViewHolder) holder).moneyText.setText("￥" + commercial.real_amount);
        // Putting the literal first keeps a null is_change safe; anything other than exactly YES
        // hides the icon. The else branch is needed because recycled holders keep the visibility
        // set for their previous order.
        if ("YES".equals(commercial.is_change)) {
            ((DayOrderViewHolder) holder).upPriceIcon.setVisibility(View.VISIBLE);//商家改价
        } else {
            ((DayOrderViewHolder) holder).upPriceIcon.setVisibility(View.GONE);//商家改价
        }

        // payMethod is used when present, otherwise payType, both in full-width brackets; for
        // example, an empty payMethod with payType X shows （X）.
        if (StringUtils.isEmpty(commercial.payMethod)) {
            ((DayOrderViewHolder) holder).payTypeText.setText("（" + commercial.payType + "）");
        } else {
            ((DayOrderViewHolder) holder).payTypeText.setText("（" + commercial.payMethod + "）");
        }
        ((DayOrderViewHolder) holder).createTimeText.setText(commercial.create_time);

        // The row's tag is its Commercial entity, so click handlers can read the order straight
        // from the view.
        holder.itemView.setTag(items.get(pos));
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);

        return new FooterViewHolder(view);
    }

    /**
     * 为首页订单绑定数据
     */
    private static final class DayOrderViewHolder extends RecyclerView.ViewHolder {
        TextView clientNameText;// 客户名称
        TextView statusText;// 订单状态
        TextView codeText;//订单编号
        TextView moneyText;// 金额
        ImageView upPriceIcon;//是否改价
        TextView payTypeText;//支付类型+方式
        TextView createTimeText;//下单时间

        /**
         * Looks up each child view once when the row is created, so binding needs no findViewById
         * calls.
         */
        public DayOrderViewHolder(View itemView) {
            super(itemView);
            clientNameText = (TextView) itemView.findViewById(R.id.tv_client_name);
            statusText = (TextView) itemView.findViewById(R.id.tv_status_message);
            codeText = (TextView) itemView.findViewById(R.id.tv_b2b_code);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            upPriceIcon = (ImageView) itemView.findViewById(R.id.tv_up_price);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_type);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
        }
    }
}
