/*
 * Backs the picture strip of ProductEditActivity: imagePaths holds picture paths plus a literal
 * "add" entry that is drawn as the add-picture cell. onBindViewHolder sizes cells from
 * AppConfig.screenWidth, loads each picture or the add drawable with Glide, and labels only
 * position 0 as the front-page picture. Each PicViewHolder gets a PicClickListener that reads
 * imagePaths at click time.
 */
package com.fenriren.android.boss.modules.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.product.ProductEditActivity;

import java.util.ArrayList;

public final class PicAdapter extends RecyclerView.Adapter {
    public ArrayList<String> imagePaths;
    ProductEditActivity activity;

    public PicAdapter(ProductEditActivity activity) {
        // A new adapter holds only the "add" entry, so it shows one cell.
        ArrayList list = new ArrayList(5);
        list.add("add");
        this.activity = activity;
        this.imagePaths = list;

    }

    public final ArrayList<String> getImagePaths() {
        // Copies first so the shown list keeps its "add" cell; only the first "add" is removed.
        ArrayList ar = new ArrayList(imagePaths);
       if(ar.contains("add")) ar.remove("add");
        return ar;
    }

    @Override
    public final int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicViewHolder pv = (PicViewHolder) holder;
        // A lone cell, such as the initial "add" entry, gets the full screen width; otherwise it
        // gets a quarter, e.g. 270 px on a 1080 px screen.
        if(getItemCount()==1){
            pv.itemView.setMinimumWidth(AppConfig.screenWidth);
        }else {
            pv.itemView.setMinimumWidth(AppConfig.screenWidth/4);
        }
        pv.button.getLayoutParams().width = AppConfig.screenWidth/4;
        pv.button.getLayoutParams().height = AppConfig.screenWidth/4;
        pv.tips.getLayoutParams().width = AppConfig.screenWidth/4;
        if (!"add".equals(imagePaths.get(position))) {
            pv.tips.setText("首页显示图");
            // Holders are reused, so a view labelled at position 0 and rebound elsewhere must hide
            // the label again.
            if(position == 0 && pv.tips.getVisibility() == View.GONE){
                pv.tips.setVisibility(View.VISIBLE);
            }else if(position >0 && pv.tips.getVisibility() == View.VISIBLE){
                pv.tips.setVisibility(View.GONE);
            }
            // Replaces the first "cdn" in the path with "img" and appends a fixed suffix; the
            // default drawable covers both loading and failure.
            Glide.with(activity)
                    .load(imagePaths.get(position).replaceFirst("cdn", "img")+"@1e_160w_160h_0c_0i_0o_100Q_1x.png")
                    .placeholder(R.drawable.ic_img_product_default)
                    .error(R.drawable.ic_img_product_default)
                    .centerCrop()
                    .into(pv.button);
        } else {
            // Always shown, undoing a hide left by an earlier bind of this holder.
            pv.tips.setVisibility(View.VISIBLE);
            pv.tips.setText("添加商品图片");
            RequestManager requestManager = Glide.with(activity);
            Integer resourceId = R.drawable.product_pic_item_selector;
            // resource load signed with the application version
            requestManager.load(resourceId).into(pv.button);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_pic_item, null);
        return new PicViewHolder(view);
    }


    final class PicViewHolder extends RecyclerView.ViewHolder {
        ImageButton button;
        TextView tips;

        public PicViewHolder(View itemView) {
            super(itemView);
            button = (ImageButton) itemView.findViewById(R.id.picIB);
            tips = (TextView) itemView.findViewById(R.id.tips);
            button.setOnClickListener(new PicClickListener(this, PicAdapter.this));
        }

    }
}
