/*
 * Binds AccountInfoEntity.Commercial rows into items that show the seller name, amount, buyer and
 * a contact link, taking each row from the inherited items list. Each contact link gets a
 * CallClickListener that holds this adapter and the row. Through the adapter's activity field,
 * that listener shows a call dialog and later dials the number. The footer uses the shared
 * load-more layout.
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
import com.fenriren.android.boss.modules.paymentdays.entity.AccountInfoEntity;
import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;

public final class AccountAdapter extends StatefulAdapter<AccountInfoEntity.Commercial>{

    /**
     * Package-visible so that CallClickListener and CallDialogCallback can use it for the dialog
     * and for dialing; the constructor casts the context, so a context that is not an Activity
     * throws ClassCastException.
     */
    Activity activity;
    public AccountAdapter(Context context, OnRetryListener onRetryListener) {
        super(context, null, onRetryListener);
        activity = (Activity) context;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paymentdays_adapter_search, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footer_load_more, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountInfoEntity.Commercial commercial = items.get(position);
        ((AccountViewHolder) holder).nameView.setText(commercial.commercial_name);
        ((AccountViewHolder) holder).moneyView.setText("￥" + commercial.money);
        ((AccountViewHolder) holder).clientView.setText("买家：" + commercial.client_name);
        ((AccountViewHolder) holder).contactView.setOnClickListener(new CallClickListener(this,commercial));
        holder.itemView.setTag(items.get(position));
    }

    /** 列表item */
    private final class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView moneyView;
        TextView clientView;
        TextView contactView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_commercial_name);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            clientView = (TextView) itemView.findViewById(R.id.tv_client_name);
            contactView = (TextView) itemView.findViewById(R.id.tv_contact_buyer);

            // Widens the contact link's touch area by 16 dp on two sides and 20 dp on the other
            // two, so the small text is easier to hit.
            ActivityUtils.expandTouchArea(contactView, DensityUtils.dp2px(activity, 16F), DensityUtils.dp2px(activity, 16F),
                    DensityUtils.dp2px(activity, 20F), DensityUtils.dp2px(activity, 20F));

        }
    }

}
