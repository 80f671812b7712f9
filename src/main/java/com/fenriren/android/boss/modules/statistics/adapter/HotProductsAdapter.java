/*
 * Shows a ranked list of hot products built on StatefulAdapter. The first three ranks are drawn on
 * the ic_product_top background with b_color2 text. The rest show a plain number on white with
 * b_color11 text. The base class owns the items and states; this class only builds and binds item
 * rows.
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
import com.fenriren.android.boss.modules.statistics.entity.HotProductsEntity;

public final class HotProductsAdapter extends StatefulAdapter<HotProductsEntity> {

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotProductsViewHolder itemHolder = (HotProductsViewHolder) holder;
        // Rank comes from the bound position, so position 0 shows "1" and the list order decides
        // the ranking.
        HotProductsEntity itemData = items.get(position);
        if (position < 3) {
            // 前三的数字使用icon显示
            itemHolder.rankView.setText("" + (position + 1));
            // Both branches reset background and text colour, because recycled holders may carry
            // the other branch's styling.
            itemHolder.rankView.setBackgroundResource(R.drawable.ic_product_top);
            itemHolder.rankView.setTextColor(itemHolder.rankView.getResources().getColor(R.color.b_color2));
        } else {
            // 其余使用数字显示
            itemHolder.rankView.setTextColor(itemHolder.rankView.getResources().getColor(R.color.b_color11));
            // 0xFFffffff is opaque white in ARGB, replacing any top-three drawable left on a
            // recycled view.
            itemHolder.rankView.setBackgroundColor(0xFFffffff);
            String rankStr = "" + (position + 1);
            itemHolder.rankView.setText(rankStr);
        }
        // Name and spec are joined with two spaces; Java string concatenation shows a null spec as
        // "null".
        itemHolder.nameView.setText(itemData.goods_name + "  " + itemData.spec);
        itemHolder.amountView.setText(itemData.getAmount());
        itemHolder.ordersView.setText(itemData.getNums());
    }

    /**
     * The retry listener is only passed to StatefulAdapter; nothing here calls it.
     */
    public HotProductsAdapter(Context context, StatefulAdapter.OnRetryListener listener) {
        super(context, listener);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row. No footer holder is
     * overridden here.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.statistics_hotproduct_item, parent, false);
        return new HotProductsViewHolder(view);
    }

    /**
     * Holds the four views of a row, looked up once when the holder is created.
     */
    public final class HotProductsViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView rankView;
        TextView amountView;
        TextView ordersView;

        public HotProductsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_hotproduct_name);
            rankView = (TextView) itemView.findViewById(R.id.tv_hotproduct_num);
            amountView = (TextView) itemView.findViewById(R.id.tv_hotproduct_amount);
            ordersView = (TextView) itemView.findViewById(R.id.tv_hotproduct_orders);
        }
    }
}
