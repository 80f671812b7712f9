/*
 * Renders product rows for ProductActivity from the ProductInfoEntity items kept by
 * StatefulAdapter, plus a load-more footer. bindItemViewHolder fills in the name, the optional
 * subtitle, stock, price and minimum order, plus the picture when AppConfig.showImg is set. It
 * then labels the row as on or off shelf from store_status. Each ProductViewHolder attaches a
 * ProductEditClickListener to its edit button and a ProductStatusClickListener to its shelf
 * button; both find the row's entity through the holder's layout position when tapped.
 */
package com.fenriren.android.boss.modules.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.product.ProductActivity;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;

public final class ProductAdapter extends StatefulAdapter<ProductInfoEntity> {
    /**
     * Used to start Glide requests and read colours, and read by both click listeners.
     */
    ProductActivity activity;

    public ProductAdapter(ProductActivity activity, OnRetryListener retryListener) {
        super(activity, retryListener);
        this.activity = activity;

    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder vh = (ProductViewHolder) holder;
        ProductInfoEntity entity = items.get(position);
        vh.title.setText(entity.getGoods_name());

        // When the sub name is empty the subtitle is hidden; the other branch also undoes a GONE
        // left by an earlier bind of a recycled holder.
        if (!StringUtils.isEmpty(entity.store_sub_name)) {
            vh.subtitle.setVisibility(View.VISIBLE);
            vh.subtitle.setText(entity.store_sub_name);
        } else {
            vh.subtitle.setVisibility(View.GONE);
        }

        vh.stockText.setText(entity.getStock());

        vh.priceText.setText(entity.getPrice());
        vh.minNumText.setText(entity.getMin_num());

        // Product images are requested only while AppConfig.showImg is set.
        if (AppConfig.showImg) {
            Glide.with(activity)
                    .load(entity.getGoods_img())
                    .centerCrop().placeholder(R.drawable.ic_img_product_default)
                    .error(R.drawable.ic_img_product_default)
                    .into(vh.image);
        }

        // Only the exact string "OFF" counts as off shelf; any other value, null included, shows
        // the row as on shelf with a "下架" action. Both branches set the button text, the label and
        // its colour, so a reused holder never mixes states.
        if ("OFF".equals(entity.store_status)) {
            //已下架,点击上架
            vh.marketUpButton.setText("上架");
            vh.stateText.setText("已下架");
            vh.stateText.setTextColor(activity.getResources().getColor(R.color.b_color11));
        } else {
            vh.marketUpButton.setText("下架");
            vh.stateText.setText("已上架");
            vh.stateText.setTextColor(activity.getResources().getColor(R.color.b_color1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Views are found once per holder, and the listeners are bound to the holder rather than to a
     * position, so they stay valid as the holder is rebound.
     */
    final class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView stockText;
        TextView priceText;
        TextView minNumText;
        TextView editButton;//编辑按钮
        TextView marketUpButton;
        TextView stateText;//状态标签

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_item_img);
            title = (TextView) itemView.findViewById(R.id.product_item_title);
            subtitle = (TextView) itemView.findViewById(R.id.product_item_subtitle);
            stockText = (TextView) itemView.findViewById(R.id.product_item_nums);
            minNumText = (TextView) itemView.findViewById(R.id.product_item_lestorders);
            editButton = (TextView) itemView.findViewById(R.id.productEditTv);
            stateText = (TextView) itemView.findViewById(R.id.productState);
            marketUpButton = (TextView) itemView.findViewById(R.id.product_market_up);
            priceText = (TextView) itemView.findViewById(R.id.product_item_price);


            editButton.setOnClickListener(new ProductEditClickListener(this, ProductAdapter.this));
            marketUpButton.setOnClickListener(new ProductStatusClickListener(this, ProductAdapter.this));

        }

    }
}
