/*
 * Binds a mixed list of month rows and year headers into one shared item layout, switching
 * sections by the entity's type. Type 0 shows the detail block with month, order count and amount,
 * and hides the year and big gap. Other types hide the detail and show the year, and type 2 also
 * shows the big gap view. Each month row is tagged with its entity and each header with an empty
 * string.
 */
package com.fenriren.android.boss.modules.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;

import java.util.ArrayList;

public final class OrderMonthAdapter extends StatefulAdapter<OrderDataEntity> {


    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type field decides which sections of the shared layout are visible for this
        // position.
        OrderDataEntity itemData = items.get(position);
        final MonthViewHolder itemHolder = (MonthViewHolder) holder;

        // type 0: 月份条目；1、2: 年份标题
        if (itemData.type == 0) {
            // Each bind sets every section's visibility, because holders are recycled between
            // month rows and headers. The checks only skip calls that would change nothing.
            if (itemHolder.detailView.getVisibility() == View.GONE)
                itemHolder.detailView.setVisibility(View.VISIBLE);
            if (itemHolder.bigGapView.getVisibility() == View.VISIBLE)
                itemHolder.bigGapView.setVisibility(View.GONE);
            if (itemHolder.yearView.getVisibility() == View.VISIBLE)
                itemHolder.yearView.setVisibility(View.GONE);

            // Appends the 月 character to the month number, e.g. month 3 shows "3月".
            itemHolder.monthView.setText(itemData.month + "月");
            itemHolder.orderCountView.setText(itemData.getOrders());
            itemHolder.amountView.setText(itemData.getAmount());
            // The entity is stored as the tag so code reading the row view can recover the month
            // it shows.
            itemHolder.itemView.setTag(itemData);
        } else {
            // Headers get an empty-string tag instead of an entity, so a tag check for
            // OrderDataEntity rejects them.
            itemHolder.itemView.setTag("");
            if (itemHolder.detailView.getVisibility() == View.VISIBLE)
                itemHolder.detailView.setVisibility(View.GONE);
            if (itemHolder.yearView.getVisibility() == View.GONE)
                itemHolder.yearView.setVisibility(View.VISIBLE);

            itemHolder.yearView.setText(itemData.year + "年");
            // A type other than 0, 1 or 2 shows the year but leaves bigGapView as the recycled
            // holder had it.
            if (itemData.type == 1) {
                if (itemHolder.bigGapView.getVisibility() == View.VISIBLE)
                    itemHolder.bigGapView.setVisibility(View.GONE);
            } else if (itemData.type == 2) {
                if (itemHolder.bigGapView.getVisibility() == View.GONE)
                    itemHolder.bigGapView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the caller's list and a null retry listener to StatefulAdapter.
     */
    public OrderMonthAdapter(Context context, ArrayList<OrderDataEntity> orders) {
        super(context, orders, null);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.statistics_adapter_month_item, parent, false);
        return new MonthViewHolder(view);
    }

    /**
     * Holds the year, month, amount and order views plus the gap and detail containers that
     * binding toggles.
     */
    final class MonthViewHolder extends RecyclerView.ViewHolder {

        private TextView yearView;
        private TextView monthView;
        private TextView amountView;
        private TextView orderCountView;
        private View bigGapView;
        private View detailView;

        /**
         * All six views are looked up once here, so binding only sets text, tags and visibility.
         */
        public MonthViewHolder(View itemView) {
            super(itemView);

            yearView = (TextView) itemView.findViewById(R.id.tv__statistics_adapter_item_year);
            monthView = (TextView) itemView.findViewById(R.id.tv__statistics_adapter_item_month);
            amountView = (TextView) itemView.findViewById(R.id.tv__statistics_adapter_item_amount);
            orderCountView = (TextView) itemView.findViewById(R.id.tv__statistics_adapter_item_order);
            bigGapView = itemView.findViewById(R.id.v__statistics_adapter_big_gap);
            detailView = itemView.findViewById(R.id.ll__statistics_adapter_item_detail);
        }
    }
}
