/*
 * Shows a ranked list of client entries using the hot-product item layout. The first three ranks
 * are drawn on the ic_product_top background with b_color2 text. The rest get a white background
 * with b_color11 text. StatefulAdapter owns the items list and the loading and retry states, and
 * this class supplies the row and load-more footer holders and binds entity fields into the rows.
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
import com.fenriren.android.boss.modules.statistics.entity.ClientInfoEntity;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;

public final class ClientInfoAdapter extends StatefulAdapter<ClientInfoEntity> {

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns ClientInfoViewHolder for
        // item rows.
        ClientInfoViewHolder itemHolder = (ClientInfoViewHolder) holder;
        ClientInfoEntity itemData = items.get(position);
        // Rank comes from the bound row's position; position 0 shows "1".
        if (position < 3) {
            // 前三的数字使用icon显示
            itemHolder.rankView.setText("" + (position + 1));
            // Both branches set background and text colour, because a recycled holder may still
            // carry the other branch's styling.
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
        // commercial_name fills the name view and relate_name fills the client-name view. Orders
        // and amount come through the entity's getters, not its raw fields.
        itemHolder.nameView.setText(itemData.commercial_name);
        itemHolder.clientNameView.setText(itemData.relate_name);
        itemHolder.ordersView.setText(itemData.getOrders());
        itemHolder.amountView.setText(itemData.getAmount());
    }

    /**
     * The retry listener is only handed to StatefulAdapter; this class never calls it.
     */
    public ClientInfoAdapter(Context context, StatefulAdapter.OnRetryListener listener) {
        super(context, listener);
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the row itself while still using
     * the parent's layout params.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.statistics_hotproduct_item, parent, false);
        return new ClientInfoViewHolder(view);
    }

    /**
     * The footer uses footer_load_more with the shared FooterViewHolder, so the list can show its
     * load-more row below the ranked rows.
     */
    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.footer_load_more, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Views are looked up once per holder. It reuses the hot-product ids, with
     * tv_hotproduct_clientName as the one extra field.
     */
    public final class ClientInfoViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView rankView;
        TextView amountView;
        TextView ordersView;
        TextView clientNameView;

        public ClientInfoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_hotproduct_name);
            rankView = (TextView) itemView.findViewById(R.id.tv_hotproduct_num);
            amountView = (TextView) itemView.findViewById(R.id.tv_hotproduct_amount);
            ordersView = (TextView) itemView.findViewById(R.id.tv_hotproduct_orders);
            clientNameView = (TextView) itemView.findViewById(R.id.tv_hotproduct_clientName);
        }
    }
}
