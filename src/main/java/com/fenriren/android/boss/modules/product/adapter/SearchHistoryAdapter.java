/*
 * Lists search-history keywords through ListRecyclerAdapter, with a "历史搜索记录" header, a load-more
 * footer and an empty-state row labelled "清空搜索记录". Header and empty rows are held in
 * FooterViewHolder, and their bind methods cast itemView to TextView, so the views made for them
 * must be TextView instances. Each history row shows its keyword and also stores it as the item
 * view's tag.
 */
package com.fenriren.android.boss.modules.product.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

import java.util.ArrayList;

/**
 * 搜索
 */
public final class SearchHistoryAdapter extends ListRecyclerAdapter<String> {

    public SearchHistoryAdapter(ArrayList<String> c) {
        super(c);
    }

    @Override
    public final RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {

        // The inner tv_list_empty text is cleared; bindEmptyViewHolder later sets the label on the
        // root view, which it treats as a TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_material, null, false);
        ((TextView) view.findViewById(R.id.tv_list_empty)).setText("");
        return new FooterViewHolder(view);
    }

    @Override
    public final void bindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, so the text set here is the last one applied.
        super.bindEmptyViewHolder(holder, position);
        ((TextView)(((FooterViewHolder) holder).itemView)).setText("清空搜索记录");
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((HistoryViewHolder) holder).keyText.setText(items.get(position));
        // The keyword is also set as the view's tag, so code holding only the view can read it.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHeaderViewHolder builds the header as a plain TextView.
        super.bindHeaderViewHolder(holder, position);
        ((TextView)(((FooterViewHolder) holder).itemView)).setText("历史搜索记录");
        ((TextView)(((FooterViewHolder) holder).itemView)).setBackgroundColor(Color.WHITE);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_histroy, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
        view.setBackgroundColor(Color.WHITE);
        return new FooterViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        int padding10 = DensityUtils.dp2px(parent.getContext(), 10f);
        int padding15 = DensityUtils.dp2px(parent.getContext(), 15f);

        // Left and top use padding10, bottom uses padding15, and right is a raw 5 pixels.
        header.setPadding(padding10, padding10, 5, padding15);
        header.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(header);
    }

    final class HistoryViewHolder extends RecyclerView.ViewHolder{

        TextView keyText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            keyText = (TextView) itemView.findViewById(R.id.search_histroy_key);
        }
    }
}
