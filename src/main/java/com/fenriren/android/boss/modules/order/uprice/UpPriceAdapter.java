/*
 * Binds an order's goods as editable price rows between a header and a footer. Every bind attaches
 * new listeners that capture the row's position and goods entity. Typed text is limited by
 * PriceTextWatcher. On focus loss, PriceFocusListener stores the price and calls updateRealAmount,
 * which writes orderInfo and the cached footer. Taps on the header, footer or a row, and Enter on
 * the last row, call clearPriceFocus to end editing, which triggers that commit.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.entity.OrderUpPriceInfoEntity;
import com.fenriren.android.boss.utils.ListUtils;
import com.fenriren.android.boss.utils.NumberFormatUtils;

import java.util.ArrayList;

/**
 * Editable price list with a header, one row per good with a price field, and a footer showing the
 * order amount and real amount. Listeners find row widgets by the string tags set in
 * bindItemViewHolder, so they can reach a row only while it is attached.
 */
public final class UpPriceAdapter extends StatefulAdapter<OrderUpPriceInfoEntity.Order_good> {

    /**
     * Holds the footer's amounts: order_amount is shown as given, and real_amount is overwritten
     * by updateRealAmount.
     */
    public OrderUpPriceInfoEntity.Order_info orderInfo;
    public double[] originalPrices;

    /**
     * The listeners use this list to find row widgets by tag and by id.
     */
    RecyclerView recyclerView;
    Activity activity;
    /**
     * The last footer holder that was bound. Until the footer binds it stays null, and
     * updateRealAmount then only stores the total.
     */
    private FooterViewHolder footerHolder;

    public UpPriceAdapter(Activity activity, RecyclerView recyclerView, OrderUpPriceInfoEntity.Order_info orderInfo, ArrayList<OrderUpPriceInfoEntity.Order_good> list, StatefulAdapter.OnRetryListener onRetryListener) {
        super(activity, list, onRetryListener);
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.recyclerView = recyclerView;

        // originalPrices keeps the prices as first received, one per item. It stays null for a null
        // or empty list.
        if (!ListUtils.isEmpty(list)) {
            originalPrices = new double[list.size()];
            for (int i = 0; i < list.size(); i++) {
                originalPrices[i] = list.get(i).goods_price;
            }
        }
    }

    /**
     * Sums price times quantity over all items. For example, 5.00 × 3 plus 2.50 × 2 gives 20.00. A
     * total of 0 is stored, but the footer is left as it was.
     */
    final void updateRealAmount() {
        double realAmount = 0;
        for (int i = 0; i < items.size(); i++) {
            OrderUpPriceInfoEntity.Order_good order_good = items.get(i);
            realAmount += order_good.goods_price * order_good.goods_number;
        }
        orderInfo.real_amount = realAmount;
        if (orderInfo.real_amount > 0 && footerHolder != null) {
            footerHolder.realAmountTitleText.setVisibility(View.VISIBLE);
            footerHolder.realAmountText.setVisibility(View.VISIBLE);
            footerHolder.realAmountText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", orderInfo.real_amount));
        }
    }

    /**
     * Tries every position's tag, and rows that are not attached are skipped. The field that held
     * focus gets onFocusChange with false, which commits its price.
     */
    public final void clearPriceFocus() {
        for (int i = 0; i < items.size(); i++) {
            EditText mGoodsPriceEditText = (EditText) recyclerView.findViewWithTag("mGoodsPriceEditText" + i);
            if (mGoodsPriceEditText != null) {
                mGoodsPriceEditText.clearFocus();
            }
        }
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cached so later price commits can update the footer without binding it
        // again.
        footerHolder = (FooterViewHolder) holder;
        ((FooterViewHolder) holder).orderAmountText.setText("订单金额：" + orderInfo.order_amount);
        // A zero real amount hides both the title and the value. Otherwise the amount is summed
        // again from the current prices before it is shown.
        if (orderInfo.real_amount == 0) {
            ((FooterViewHolder) holder).realAmountTitleText.setVisibility(View.GONE);
            ((FooterViewHolder) holder).realAmountText.setVisibility(View.GONE);
        } else {
            updateRealAmount();
            ((FooterViewHolder) holder).realAmountText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", orderInfo.real_amount));
        }
        ((FooterViewHolder) holder).itemView.setOnClickListener(new FooterEditClickListener(this));
    }

    @Override
    public final void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position tags are what the listeners look rows up by. Row 2, for example, gets
        // "mGoodsPriceEditText2" and "mGoodsTotalPriceTextView2".
        OrderUpPriceInfoEntity.Order_good order_good = items.get(position);

        ((ContentViewHolder) holder).goodsNameText.setText(order_good.goods_name + order_good.spec);

        ((ContentViewHolder) holder).goodsPriceEdit.setText("￥" + NumberFormatUtils.formatDecimal("0.00", order_good.goods_price));

        ((ContentViewHolder) holder).goodsPriceEdit.setTag("mGoodsPriceEditText" + position);

        // A recycled row drops the watcher of the row it showed before.
        ((ContentViewHolder) holder).goodsPriceEdit.removeTextChangedListener(((ContentViewHolder) holder).priceWatcher);
        ((ContentViewHolder) holder).priceWatcher = new PriceTextWatcher(this, position);
        ((ContentViewHolder) holder).goodsPriceEdit.addTextChangedListener(((ContentViewHolder) holder).priceWatcher);

        ((ContentViewHolder) holder).goodsPriceEdit.setOnFocusChangeListener(new PriceFocusListener(this, position, order_good));

        // Only the last row handles Enter. Other rows clear it, because a recycled holder may
        // still carry the last row's key listener.
        if (position == items.size() - 1) {
            ((ContentViewHolder) holder).goodsPriceEdit.setOnKeyListener(new PriceKeyListener(this, position, order_good, holder));
        } else {
            ((ContentViewHolder) holder).goodsPriceEdit.setOnKeyListener(null);
        }

        ((ContentViewHolder) holder).goodsNumberText.setText(" x " + order_good.goods_number);

        ((ContentViewHolder) holder).goodsTotalPriceText.setTag("mGoodsTotalPriceTextView" + position);

        // A zero amount hides the row total. PriceFocusListener shows it again when a price is
        // committed.
        if (order_good.amount == 0) {
            ((ContentViewHolder) holder).goodsTotalPriceText.setVisibility(View.GONE);
        } else {
            ((ContentViewHolder) holder).goodsTotalPriceText.setVisibility(View.VISIBLE);
            ((ContentViewHolder) holder).goodsTotalPriceText.setText("￥" + NumberFormatUtils.formatDecimal("0.00", order_good.amount));
        }

        ((ContentViewHolder) holder).itemView.setOnClickListener(new ContentItemClickListener(this, holder));
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder)holder).itemView.setOnClickListener(new PriceEditClickListener(this));
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // The parent supplies layout parameters, and the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_up_price_list, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_footerview_up_price, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_headerview_up_price, parent, false);
        return new HeaderViewHolder(v);
    }

    private static final class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView orderAmountText;
        TextView realAmountTitleText;
        TextView realAmountText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            orderAmountText = (TextView) itemView.findViewById(R.id.tv_order_amount);
            realAmountTitleText = (TextView) itemView.findViewById(R.id.tv_real_amount_title);
            realAmountText = (TextView) itemView.findViewById(R.id.tv_real_amount);
        }
    }

    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * priceWatcher holds the watcher this holder's field currently has, so the next bind can
     * remove it. It is null until the first bind.
     */
    final class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView goodsNameText;
        EditText goodsPriceEdit;
        TextView goodsNumberText;
        TextView goodsTotalPriceText;
        PriceTextWatcher priceWatcher;

        public ContentViewHolder(View itemView) {
            super(itemView);
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPriceEdit = (EditText) itemView.findViewById(R.id.et_goods_price);
            goodsNumberText = (TextView) itemView.findViewById(R.id.tv_goods_number);
            goodsTotalPriceText = (TextView) itemView.findViewById(R.id.tv_goods_price_total);
        }
    }
}
