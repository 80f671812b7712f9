/*
 * List adapter base that adds shared empty, loading and network-error rows to ListRecyclerAdapter,
 * each held in a FooterViewHolder. The error row's two buttons send their clicks to this adapter.
 * Refresh calls the retry listener, and the network button opens Wi-Fi settings through the stored
 * context.
 */
package com.fenriren.android.boss.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.recycleview.FooterViewHolder;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public abstract class StatefulAdapter<T> extends ListRecyclerAdapter<T> implements View.OnClickListener {
    private Context context;
    /**
     * Optional; when null, the refresh button does nothing.
     */
    private OnRetryListener listener;

    public StatefulAdapter(Context context, OnRetryListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public StatefulAdapter(Context context, ArrayList<T> list, OnRetryListener listener) {
        super(list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_material, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void bindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindEmptyViewHolder(holder, position);
        try {
            // In the empty state the item at this position should be a String message. Another
            // type, or a root view that isn't a TextView, throws; the exception is caught and
            // logged, and the inflated text stays.
            String item = ((String) this.items.get(position));
            ((TextView) ((FooterViewHolder)holder).itemView).setText(item);
        }
        catch(Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createErrorViewHolder(ViewGroup parent) {
        // Both buttons share this adapter as their listener, and onClick tells them apart by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_net_error_material, parent, false);
        ((Button)view.findViewById(R.id.btn_refresh)).setOnClickListener(this);
        ((Button)view.findViewById(R.id.btn_check_net)).setOnClickListener(this);
        return new FooterViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_loading_material, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the monitoring agent before handling it.
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch(v.getId()) {
            case R.id.btn_refresh: {
                if(this.listener != null) {
                    this.listener.onRetry();
                }

                break;
            }
            case R.id.btn_check_net: {
                // This action string opens the system Wi-Fi settings screen, the same value as
                // Settings.ACTION_WIFI_SETTINGS.
                intent = new Intent("android.settings.WIFI_SETTINGS");
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Implemented by the adapter's owner to reload data when the error row's refresh button is
     * pressed.
     */
    public interface OnRetryListener {
        void onRetry();
    }
}
