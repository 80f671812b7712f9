/*
 * Binds the order detail screen as one list: a header with the buyer, shipping and payment data
 * and a collapsible payment section, one row per goods line with its promotion text, and a footer
 * with the total and action buttons. The StatefulAdapter create and bind hooks build and fill the
 * three holder kinds, and the listener classes in this package read actionListener, orderEntity
 * and activity straight off the adapter when clicked. The expanded state lives in
 * orderEntity.isExpand; toggleExpand sizes and animates the section and scheduleLabelUpdate sets
 * its label after the animation time. The section's measured height is kept in a field and in
 * preferences under "expandHeight".
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.callback.OrderItemListener;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;
import com.fenriren.android.boss.modules.order.util.OrderAnimationUtil;
import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.StringUtils;

import java.util.ArrayList;

public final class OrderDetailAdapter extends StatefulAdapter<OrderDetailEntity.Order_good> {

    /**
     * Receives footer actions, always with position -1 and the order's order_info; it may be null,
     * and the footer listeners then do nothing.
     */
    OrderItemListener actionListener;
    /**
     * Read at bind time and again at click time by the listener classes, so replacing it changes
     * what later clicks dial or report.
     */
    public OrderDetailEntity orderEntity;
    public Activity activity;
    /**
     * Natural height in pixels of the expand section from the last positive measure; 0 until
     * known, then used as the bound for both animation directions.
     */
    private int expandHeight;
    /**
     * Becomes true on the first toggleExpand, so only that first call on this adapter runs with
     * duration 0.
     */
    private boolean initialized;

    public OrderDetailAdapter(Context context, OrderDetailEntity orderEntity, ArrayList<OrderDetailEntity.Order_good> goods, OrderItemListener actionListener, OnRetryListener retryListener) {
        super(context, goods, retryListener);
        // The cast throws ClassCastException unless context is an Activity; the activity is later
        // used for dialogs, dialing, dp conversion and preferences.
        this.activity = (Activity) context;
        this.orderEntity = orderEntity;
        this.actionListener = actionListener;
    }

	/**
	 * OrderAnimationUtil.duration is a static shared value, so setting it here also sets the delay
	 * scheduleLabelUpdate reads and affects any other code reading it afterwards.
	 */
	void toggleExpand(HeaderViewHolder headerView) {
		// first layout is shown without animation
		if (!initialized) {
			OrderAnimationUtil.duration = 0;
			initialized = true;
		} else {
			OrderAnimationUtil.duration = 300;
		}

		LinearLayout expandLayout = headerView.expandLayout;
		// Measuring with UNSPECIFIED in both dimensions asks the section for its natural size with
		// no limit from the parent.
		expandLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Only a positive result replaces the cached height; for example a measure of 240 stores
		// 240, while a measure of 0 keeps the previous value.
		if (expandLayout.getMeasuredHeight() > 0) {
			expandHeight = expandLayout.getMeasuredHeight();
		}
		// When no height is known yet, the one saved in preferences is used; otherwise the current
		// height is saved, so a later adapter instance can animate before it measures anything
		// positive itself.
		if (expandHeight <= 0) {
			expandHeight = PrefUtils.getInt(activity, "expandHeight");
		} else {
			PrefUtils.putInt(activity, "expandHeight", expandHeight);
		}
		// Expanding makes the section visible before animating its height up from 0 and turns the
		// icon from 0 to 180 degrees about X; collapsing animates the height down and turns it
		// back.
		if (orderEntity.isExpand) {
			headerView.expandLayout.setVisibility(View.VISIBLE);
			// Without a known height the height animation is skipped and only the icon turns.
			if (expandHeight > 0) {
				OrderAnimationUtil
						.animateHeight(headerView.expandLayout, 0, expandHeight);
			}
			OrderAnimationUtil.rotateX(headerView.expandIcon, 0.f, 180f);

		} else {
			// With no known height on collapse, neither the section's height nor its visibility is
			// changed here.
			if (expandHeight > 0) {
				OrderAnimationUtil
						.animateHeight(headerView.expandLayout, expandHeight, 0);
			}
			OrderAnimationUtil.rotateX(headerView.expandIcon, 180.f, 0.f);
		}
	}

	/**
	 * new Handler() uses the calling thread's Looper, so this must run on a thread that has one;
	 * bind and click both call it on the UI thread. The delay is the duration current at call
	 * time, 0 or 300 ms.
	 */
	void scheduleLabelUpdate(HeaderViewHolder headerView) {
		Handler handler = new Handler();
		handler.postDelayed(new ExpandLabelRunnable(this, headerView), OrderAnimationUtil.duration);
	}

    /**
     * Non-static because its constructor needs the adapter's activity for dp conversion.
     */
    private final class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView realAmount;

        ImageView changeIcon;
        Button confirmButton;
        Button cancelButton;
        RelativeLayout buttonLayout;
        Button upPriceButton;

        public FooterViewHolder(View footerView) {
            super(footerView);
            realAmount = (TextView) footerView.findViewById(R.id.tv_real_amount);
            changeIcon = (ImageView) footerView.findViewById(R.id.tv_change);
            confirmButton = (Button) footerView.findViewById(R.id.btn_confirm);
            cancelButton = (Button) footerView.findViewById(R.id.btn_cancel);
            buttonLayout = (RelativeLayout) footerView.findViewById(R.id.rlayout_button);
            upPriceButton = (Button) footerView.findViewById(R.id.btn_up_price);
            // Each action button gets its touch area enlarged through ActivityUtils with 16dp for
            // the first two extents and 0 for the last two.
            ActivityUtils.expandTouchArea(
                    confirmButton,
                    DensityUtils.dp2px(activity, 16.0F),
                    DensityUtils.dp2px(activity, 16.0F), 0, 0);
            ActivityUtils.expandTouchArea(
                    cancelButton,
                    DensityUtils.dp2px(activity, 16.0F),
                    DensityUtils.dp2px(activity, 16.0F), 0, 0);
            ActivityUtils.expandTouchArea(
                    upPriceButton,
                    DensityUtils.dp2px(activity, 16.0F),
                    DensityUtils.dp2px(activity, 16.0F), 0, 0);
        }
    }


    @Override
    public void bindFooterViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // Only an exact "YES" in is_change shows the change icon; null or any other value hides
        // it, which also resets a recycled footer.
        if ("YES".equals(orderEntity.order_info.is_change)) {
            ((FooterViewHolder) holder).changeIcon.setVisibility(View.VISIBLE);
        } else {
            ((FooterViewHolder) holder).changeIcon.setVisibility(View.GONE);
        }
        ((FooterViewHolder) holder).realAmount.setText("合计：￥" + orderEntity.order_info.real_amount);
        // The layout, the three buttons and the order's operate value go to OrderUtil before the
        // click listeners are attached.
        OrderUtil.updateActionButtons(((FooterViewHolder) holder).buttonLayout,
                ((FooterViewHolder) holder).confirmButton,
                ((FooterViewHolder) holder).cancelButton,
                ((FooterViewHolder) holder).upPriceButton,
                orderEntity.order_info.operate);
        ((FooterViewHolder) holder).confirmButton.setOnClickListener(new ConfirmClickListener(this));

        ((FooterViewHolder) holder).cancelButton.setOnClickListener(new CancelClickListener(this));

        ((FooterViewHolder) holder).upPriceButton.setOnClickListener(new UpPriceClickListener(this));
        // The footer row's tag is the entry footerItems holds at position.
        holder.itemView.setTag(footerItems.get(position));
    }

    @Override
    public void bindItemViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // The goods line for this row is the entry items holds at position.
        final OrderDetailEntity.Order_good item = items.get(position);

        ((GoodsViewHolder) holder).goodsName.setText(item.goods_name + item.spec);
        ((GoodsViewHolder) holder).goodsPrice.setText("￥" + item.goods_price);
        ((GoodsViewHolder) holder).goodsNumber.setText(" x " + item.goods_number);
        // When StringUtils.isEmpty reports spc_flag empty both promotion views are hidden;
        // otherwise both are shown and spcType takes spc_type, so a recycled row is reset either
        // way.
        if (StringUtils.isEmpty(item.spc_flag)) {
            ((GoodsViewHolder) holder).spcType.setVisibility(View.GONE);
            ((GoodsViewHolder) holder).spcInfo.setVisibility(View.GONE);
        } else {
            ((GoodsViewHolder) holder).spcType.setVisibility(View.VISIBLE);
            ((GoodsViewHolder) holder).spcInfo.setVisibility(View.VISIBLE);
            ((GoodsViewHolder) holder).spcType.setText(item.spc_type);
            // Gift promotions list the gift's name, spec and quantity when spc_goods is present,
            // else no text.
            if ("REWARD_GIFT".equals(item.spc_flag)) {
                ((GoodsViewHolder) holder).spcType.setBackgroundResource(R.drawable.bg_sale_high);
                if (item.spc_goods != null) {
                    ((GoodsViewHolder) holder).spcInfo.setText(item.spc_goods.goods_name + item.spc_goods.spec + " x " + item.spc_goods.goods_number);
                } else {
                    ((GoodsViewHolder) holder).spcInfo.setText("");
                }
            } else {
                // LADDER and SPECIAL/FIXED use the wide background; SPECIAL/REBATE uses the high
                // one. Other or missing values leave the background as it was. For non-gift
                // promotions, spc_message is rendered as HTML.
                switch (item.spc_flag) {
                    case "LADDER":
                        ((GoodsViewHolder) holder).spcType.setBackgroundResource(R.drawable.bg_sale_width);
                        break;
                    case "SPECIAL":
                        // String.valueOf turns a null special_type into "null", which matches no
                        // case, so a SPECIAL line without a type keeps its background instead of
                        // throwing.
                        switch (String.valueOf(item.special_type)) {
                            case "REBATE":
                                ((GoodsViewHolder) holder).spcType.setBackgroundResource(R.drawable.bg_sale_high);
                                break;
                            case "FIXED":
                                ((GoodsViewHolder) holder).spcType.setBackgroundResource(R.drawable.bg_sale_width);
                                break;
                        }
                        break;
                }
                ((GoodsViewHolder) holder).spcInfo.setText(Html.fromHtml(item.spc_message));
            }

        }
        // Each goods row is tagged with its own entry.
        holder.itemView.setTag(item);
    }

    @Override
    public void bindHeaderViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).clientName.setText(orderEntity.order_info.commercial_name + " - " + orderEntity.order_info.client_name);
        ((HeaderViewHolder) holder).statusMessage.setText(orderEntity.order_info.status_message);
        ((HeaderViewHolder) holder).b2bCode.setText("订单编号：" + orderEntity.order_info.b2b_code);
        ((HeaderViewHolder) holder).createTime.setText(orderEntity.order_info.create_time);
        ((HeaderViewHolder) holder).realName.setText("收货人：    " + orderEntity.order_info.real_name);
        ((HeaderViewHolder) holder).address.setText("详细地址：" + orderEntity.order_info.address);
        // The shipping row is shown only with a non-empty ship_method_message.
        if (StringUtils.isEmpty(orderEntity.order_info.ship_method_message)) {
            ((HeaderViewHolder) holder).shipMethod.setVisibility(View.GONE);
        } else {
            ((HeaderViewHolder) holder).shipMethod.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).shipMethod.setText("配送方式：" + orderEntity.order_info.ship_method_message);
        }

        // The two pay views swap roles: with no pay_method_message, payType shows the pay type and
        // payMethod is hidden; with one, payType shows the method and payMethod shows the type.
        if (StringUtils.isEmpty(orderEntity.pay_info.pay_method_message)) {
            ((HeaderViewHolder) holder).payType.setText("支付类型：" + orderEntity.pay_info.pay_type_message);
            ((HeaderViewHolder) holder).payMethod.setVisibility(View.GONE);
        } else {
            ((HeaderViewHolder) holder).payType.setText("支付方式：" + orderEntity.pay_info.pay_method_message);
            ((HeaderViewHolder) holder).payMethod.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).payMethod.setText("支付类型：" + orderEntity.pay_info.pay_type_message);
        }
        // pay_no drives its title and value views together, and the value gets four leading
        // spaces.
        if (StringUtils.isEmpty(orderEntity.pay_info.pay_no)) {
            ((HeaderViewHolder) holder).payNoTitle.setVisibility(View.GONE);
            ((HeaderViewHolder) holder).payNo.setVisibility(View.GONE);
        } else {
            ((HeaderViewHolder) holder).payNoTitle.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).payNo.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).payNo.setText("    " + orderEntity.pay_info.pay_no);
        }
        // pay_time likewise shows or hides its title and value views as a pair.
        if (StringUtils.isEmpty(orderEntity.pay_info.pay_time)) {
            ((HeaderViewHolder) holder).payTimeTitle.setVisibility(View.GONE);
            ((HeaderViewHolder) holder).payTime.setVisibility(View.GONE);
        } else {
            ((HeaderViewHolder) holder).payTimeTitle.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).payTime.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).payTime.setText(orderEntity.pay_info.pay_time);
        }

        // It reads the visibilities set just above, so it has to stay after them; the button hides
        // only when the pay method, pay number and pay time rows are all hidden.
        if (((HeaderViewHolder) holder).payMethod.getVisibility() == View.GONE
                && ((HeaderViewHolder) holder).payNoTitle.getVisibility() == View.GONE
                && ((HeaderViewHolder) holder).payTimeTitle.getVisibility() == View.GONE) {
            ((HeaderViewHolder) holder).expandButton.setVisibility(View.GONE);
        } else {
            ((HeaderViewHolder) holder).expandButton.setVisibility(View.VISIBLE);
        }

        // Reapplies isExpand to the header on every bind; the label update right after uses delay
        // 0 on the first bind and 300 ms on later binds.
        toggleExpand((HeaderViewHolder) holder);
        scheduleLabelUpdate((HeaderViewHolder) holder);

        ((HeaderViewHolder) holder).expandButton.setOnClickListener(new ExpandClickListener(this, holder));
        // The header row's tag is the entry headerItems holds at position.
        holder.itemView.setTag(headerItems.get(position));
    }

    /**
     * Non-static so the constructor can read activity and pass OrderDetailAdapter.this to the call
     * listener.
     */
    final class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView clientName;
        TextView statusMessage;
        TextView b2bCode;
        TextView createTime;
        TextView realName;
        TextView shipMethod;
        TextView address;
        TextView mobile;
        TextView payType;
        TextView payMethod;
        TextView payTime;
        TextView payTimeTitle;
        TextView payNo;
        TextView payNoTitle;
        LinearLayout expandLayout;
        RelativeLayout expandButton;
        ImageView expandIcon;
        TextView expandText;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            clientName = (TextView) headerView.findViewById(R.id.tv_client_name);
            statusMessage = (TextView) headerView.findViewById(R.id.tv_status_message);
            b2bCode = (TextView) headerView.findViewById(R.id.tv_b2b_code);
            createTime = (TextView) headerView.findViewById(R.id.tv_create_time);
            realName = (TextView) headerView.findViewById(R.id.tv_real_name);
            shipMethod = (TextView) headerView.findViewById(R.id.tv_ship_method_message);
            address = (TextView) headerView.findViewById(R.id.tv_address);
            mobile = (TextView) headerView.findViewById(R.id.tv_mobile);
            // The phone view's touch area is enlarged with 16dp for the first two extents and 20dp
            // for the last two.
            ActivityUtils.expandTouchArea(
                    mobile,
                    DensityUtils.dp2px(activity, 16.0F),
                    DensityUtils.dp2px(activity, 16.0F),
                    DensityUtils.dp2px(activity, 20.0F),
                    DensityUtils.dp2px(activity, 20.0F));
            // The call listener is set once per holder, not per bind; it reads the number from
            // orderEntity at click time, so it stays current after rebinding.
            mobile.setOnClickListener(new CallClickListener(this, OrderDetailAdapter.this));
            payType = (TextView) headerView.findViewById(R.id.tv_pay_type_message);
            payMethod = (TextView) headerView.findViewById(R.id.tv_pay_method_message);
            payTime = (TextView) headerView.findViewById(R.id.tv_pay_time);
            payTimeTitle = (TextView) headerView.findViewById(R.id.tv_pay_time_title);
            payNo = (TextView) headerView.findViewById(R.id.tv_pay_no);
            payNoTitle = (TextView) headerView.findViewById(R.id.tv_pay_no_title);
            expandLayout = (LinearLayout) headerView.findViewById(R.id.llayout_expand);
            expandButton = (RelativeLayout) headerView.findViewById(R.id.rlyout_expand_btn);
            expandIcon = (ImageView) headerView.findViewById(R.id.iv_expand);
            expandText = (TextView) headerView.findViewById(R.id.tv_expand);
        }
    }

    /**
     * Static because it needs nothing from the adapter.
     */
    private static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName;
        TextView spcType;
        TextView spcInfo;
        TextView goodsPrice;
        TextView goodsNumber;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goos_name);
            spcType = (TextView) itemView.findViewById(R.id.tv_spc_type);
            spcInfo = (TextView) itemView.findViewById(R.id.tv_spc_info);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            goodsNumber = (TextView) itemView.findViewById(R.id.tv_goods_number);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView adds it itself, and the footer and header below
        // do the same.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_footerview_detail, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_headerview_detail, parent, false);
        return new HeaderViewHolder(view);
    }
}
