/*
 * Adapter for the home menu grid: each ItemEntity becomes a tile with an icon and a caption.
 * Binding tags the icon with the tile's position and the whole row with its ItemEntity.
 * HomeActivity depends on the icon tag to find the transition view and casts its click data to
 * ItemEntity. The empty state uses its own adapter_empty_material layout.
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
import com.fenriren.android.boss.modules.home.entity.ItemEntity;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;

import java.util.ArrayList;

/**
 * 主页菜单列表的Adapter
 */
public final class ItemAdapter extends StatefulAdapter<ItemEntity> {
    private Context context;

    public ItemAdapter(Context context, ArrayList<ItemEntity> items, OnRetryListener onRetryListener) {
        super(context, items, onRetryListener);
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        // The empty view is wrapped in FooterViewHolder rather than a dedicated holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_material, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * The icon is set as the background, not the image source, and tagged with pos as an Integer.
     * HomeActivity's findViewWithTag(3) finds tile 3 because Integer equality compares values.
     */
    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ((ItemViewHolder) holder).itemText.setText(items.get(pos).itemText);
        ((ItemViewHolder) holder).itemImage.setBackgroundResource(items.get(pos).itemImage);
        ((ItemViewHolder) holder).itemImage.setTag(pos);
        // Both tags are rewritten on every bind, so a recycled tile never keeps the tags of its
        // old position.
        holder.itemView.setTag(items.get(pos));
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_content, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * 首页菜单条目
     */
    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemText;

        /**
         * Resolves the icon and caption views once per created tile.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.iv_adapter_item_image);
            itemText = (TextView) itemView.findViewById(R.id.tv_adapter_item_text);
        }
    }
}
