/*
 * Binds AccountListEntity.Commercial rows into list items that show the order code, buyer, amount,
 * type, creation time and end time. The rows come from the inherited items list, which the
 * payables page fills with setData and extends with addData. The footer uses the shared load-more
 * layout. The end time's text colour depends on how long that text is.
 */
package com.fenriren.android.boss.modules.paymentdays.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountListEntity;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;

public final class AccountListAdapter extends StatefulAdapter<AccountListEntity.Commercial> {

    /**
     * Used only to look up colour resources; the constructor's cast requires an Activity context.
     */
    private Activity activity;

    public AccountListAdapter(Context context, OnRetryListener onRetryListener) {
        super(context, null, onRetryListener);
        activity = (Activity) context;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paymentdays_adapter_list, parent, false);
        return new AccountListViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountListEntity.Commercial commercial = items.get(position);
        ((AccountListViewHolder) holder).codeView.setText("订单编号：" + commercial.b2b_code);
        ((AccountListViewHolder) holder).clientView.setText(commercial.client_name);
        ((AccountListViewHolder) holder).moneyView.setText("￥" + commercial.money);
        ((AccountListViewHolder) holder).typeView.setText("（" + commercial.type + "）");
        ((AccountListViewHolder) holder).createTimeView.setText(commercial.create_time);

        // A colour is chosen only when end_time has text; the text itself is set in every case,
        // including empty or null.
        if (!StringUtils.isEmpty(commercial.end_time)) {
            // Text longer than 3 characters gets b_color11 and shorter text gets b_color1; for
            // example, a 5-character value is shown in b_color11 and a 2-character one in
            // b_color1.
            if (commercial.end_time.length() > 3) {
                ((AccountListViewHolder) holder).endTimeView.setTextColor(activity.getResources().getColor(R.color.b_color11));
            } else {
                ((AccountListViewHolder) holder).endTimeView.setTextColor(activity.getResources().getColor(R.color.b_color1));
            }
        }
        ((AccountListViewHolder) holder).endTimeView.setText(commercial.end_time);

        holder.itemView.setTag(items.get(position));
    }

    /**
     * Static because it needs nothing from the adapter.
     */
    private static final class AccountListViewHolder extends RecyclerView.ViewHolder {
        TextView codeView;
        TextView clientView;
        TextView moneyView;
        TextView typeView;
        TextView createTimeView;
        TextView endTimeView;

        public AccountListViewHolder(View itemView) {
            super(itemView);
            codeView = (TextView) itemView.findViewById(R.id.tv_b2b_code);
            clientView = (TextView) itemView.findViewById(R.id.tv_client_name);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            endTimeView = (TextView) itemView.findViewById(R.id.tv_end_time);
        }
    }
}
