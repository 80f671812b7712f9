/*
 * Adapter for today's statistics: each StatisticsEntity becomes a row showing the sales amount,
 * with an optional unit, and the order count, beside fixed icons and labels. Amounts and counts go
 * to the views unchanged; only the unit gets extra formatting. The caller supplies the list and
 * the retry listener, and both are passed to StatefulAdapter.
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
import com.fenriren.android.boss.modules.home.entity.StatisticsEntity;
import com.fenriren.android.boss.utils.StringUtils;

import java.util.ArrayList;

public final class StatisticsAdapter extends StatefulAdapter<StatisticsEntity> {
    private Context context;

    public StatisticsAdapter(Context context, ArrayList<StatisticsEntity> items, OnRetryListener onRetryListener) {
        super(context, items, onRetryListener);
        this.context = context;
    }

    /**
     * Icons and labels are the same for every row but are set on each bind, so a recycled row
     * shows correct values without a separate reset.
     */
    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ((StatisticsViewHolder) holder).editMoneyText.setText(items.get(pos).today_amount);
        ((StatisticsViewHolder) holder).moneyImage.setImageResource(R.drawable.ic_today_money);
        ((StatisticsViewHolder) holder).moneyText.setText("今日销售额");
        // The unit is written only when present, wrapped in full-width brackets; e.g. unit 万 shows
        // as （万）. With an empty unit the unit view is cleared.
        if (!StringUtils.isEmpty(items.get(pos).today_amount_unit)) {
            ((StatisticsViewHolder) holder).moneyUnitText.setText("（"+items.get(pos).today_amount_unit+"）");
        } else {
            ((StatisticsViewHolder) holder).moneyUnitText.setText("");
        }
        ((StatisticsViewHolder) holder).editOrderText.setText(items.get(pos).today_orders);
        ((StatisticsViewHolder) holder).orderImage.setImageResource(R.drawable.ic_today_order);
        ((StatisticsViewHolder) holder).orderText.setText("今日订单量");

        // The row carries its StatisticsEntity as its tag for click handling.
        holder.itemView.setTag(items.get(pos));
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_statistics, parent, false);
        return new StatisticsViewHolder(view);
    }

    /**
     * 首页今日统计条目
     */
    private static final class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView editMoneyText;
        ImageView moneyImage;
        TextView moneyText;
        TextView moneyUnitText;

        TextView editOrderText;
        ImageView orderImage;
        TextView orderText;

        /**
         * Resolves all seven views once per created row; binding then only sets text and images.
         */
        public StatisticsViewHolder(View itemView) {
            super(itemView);
            editMoneyText = (TextView) itemView.findViewById(R.id.tv_home_content_edit_money);
            moneyImage = (ImageView) itemView.findViewById(R.id.iv_home_content_image_money);
            moneyText = (TextView) itemView.findViewById(R.id.tv_home_content_money);
            moneyUnitText = (TextView) itemView.findViewById(R.id.tv_home_content_unit_edit_money);
            editOrderText = (TextView) itemView.findViewById(R.id.tv_home_content_edit_order);
            orderImage = (ImageView) itemView.findViewById(R.id.iv_home_content_image_order);
            orderText = (TextView) itemView.findViewById(R.id.tv_home_content_order);
        }
    }
}
