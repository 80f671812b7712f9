/*
 * Lays out one flat position range as header rows, item rows, footer rows and an optional last
 * row, and maps each position back to its section and its index there. The state field, set
 * through setState and the data methods, picks what the last row is, and every change redoes the
 * whole list with notifyDataSetChanged. setState also talks back to the AutoLoadMoreRecyclerView
 * the adapter is attached to, clearing its busy flag for every state but the loading footer, so no
 * second page is asked for while one is loading.
 */
package com.fenriren.android.boss.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list in sections: header rows, item rows, footer rows, then at most one last row that shows
 * the state (loading, net error, empty, or the load-more footer) or the footer text.
 * Subclasses make and bind the rows through the create and bind hooks; positions passed to the
 * bind hooks count from the start of their own section.
 */
public abstract class ListRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Content only, no last row. */
    public static final int STATE_HIDE = 1000;
    /** A loading row. */
    public static final int STATE_LOADING = 1001;
    /** A net error row. */
    public static final int STATE_NET_ERR = 1002;
    /** An empty row. */
    public static final int STATE_EMPTY = 1003;
    /** The load-more footer, loading. */
    public static final int STATE_LOAD_MORE = 1004;
    /** The load-more footer, failed. */
    public static final int STATE_LOAD_FAIL = 1005;
    /** The load-more footer, nothing more to load. */
    public static final int STATE_NO_MORE = 1006;

    /**
     * View types: getItemViewType returns these and onCreateViewHolder picks the create hook by
     * them; any type not listed falls to createItemViewHolder.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_HEADER = 1;
    static final int TYPE_FOOTER = 2;
    static final int TYPE_LOADING = 3;
    static final int TYPE_ERROR = 4;
    static final int TYPE_EMPTY = 5;
    static final int TYPE_LOAD_MORE = 6;

    /**
     * setData and addData change this list in place rather than replace it, so a list given to the
     * constructor is itself filled and cleared.
     */
    public ArrayList<T> items;
    public List<Object> headerItems = new ArrayList<>();
    public List<Object> footerItems = new ArrayList<>();
    /** Gets item row clicks, with the row view and its tag. */
    public RecycleItemEvents.OnItemClickListener onItemClickListener;
    /** Gets clicks on the footer text row. */
    public RecycleItemEvents.OnClearListener onClearListener;
    protected int state = STATE_HIDE;
    /** Text of the row shown after the items while there are items; null for none. */
    protected String footerText;
    /** The list this adapter was last set on. */
    private RecyclerView list;

    public ListRecyclerAdapter() {
        this(null);
    }

    public ListRecyclerAdapter(ArrayList<T> items) {
        // A null list gives the adapter an empty list of its own, so the other methods read items
        // without a null check.
        this.items = items != null ? items : new ArrayList<T>();
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** A plain text row; bindHeaderViewHolder shows the header object if it is text. */
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(view);
    }

    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header positions start at 0 for the whole adapter, so position is also the index into
        // headerItems.
        showText(holder, headerItems.get(position));
    }

    /** Footer rows and the load-more footer use this holder; by default footer_load_more. */
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(inflate(parent, R.layout.footer_load_more));
    }

    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        showText(holder, footerItems.get(position));
    }

    /** The empty row, which also shows the footer text; its root is a TextView. */
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return new FooterViewHolder(inflate(parent, R.layout.adapter_empty_material));
    }

    public void bindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the footer-text row gets text; in STATE_EMPTY the layout keeps its own text.
        if (state == STATE_HIDE) {
            showText(holder, footerText);
        }
    }

    public RecyclerView.ViewHolder createErrorViewHolder(ViewGroup parent) {
        return new FooterViewHolder(inflate(parent, R.layout.adapter_net_error_material));
    }

    public RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        return new FooterViewHolder(inflate(parent, R.layout.adapter_loading_material));
    }

    /** Sets the last row: STATE_HIDE, STATE_LOADING, STATE_NET_ERR, STATE_EMPTY or a load-more state. */
    public void setState(int state) {
        this.state = state;
        // Any row but the loading footer: the page is in or failed, or the list loads anew; it may ask again.
        if (state != STATE_LOAD_MORE && list instanceof AutoLoadMoreRecyclerView && list.getAdapter() == this) {
            ((AutoLoadMoreRecyclerView) list).addLoadMoreData();
        }
        // Any state change may add or remove the last row or change its type, so the whole list is
        // redone.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so setState can reach the list; setState checks that the list still shows this
        // adapter before touching it.
        list = recyclerView;
    }

    public int getState() {
        return state;
    }

    /** Replaces the items (null clears them); an empty list shows the empty row unless a footer text is set. */
    public void setData(List<T> list) {
        // The list may be the adapter's own (given to the constructor); then it stays as it is.
        if (list != items) {
            // Clearing first would empty the source too if it were items, which is why that case
            // skips the copy.
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        // Example: an empty list with no footer text shows the empty row; with footer text set it
        // becomes STATE_HIDE and, items being empty, shows no last row at all.
        setState(items.isEmpty() && footerText == null ? STATE_EMPTY : STATE_HIDE);
    }

    /** Appends items and drops the load-more footer. */
    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // STATE_HIDE also clears the list's busy flag through setState, so the next page may be
        // asked for.
        setState(STATE_HIDE);
    }

    /** Number of item rows, without headers, footers and the last row. */
    public int getDataCount() {
        return items.size();
    }

    /** Sets the one header row. */
    public void setHeader(Object header) {
        headerItems.clear();
        headerItems.add(header);
        notifyDataSetChanged();
    }

    /** Sets the one footer row. */
    public void setFooter(Object footer) {
        footerItems.clear();
        footerItems.add(footer);
        notifyDataSetChanged();
    }

    /** Shows text in the empty row's holder after the items, while there are items. */
    public void setFooterText(String text) {
        // Only redraws; the state stays, so setData decides again on its next call whether an
        // empty list shows the empty row.
        footerText = text;
        notifyDataSetChanged();
    }

    /** Shows the load-more footer as loading. */
    public void showLoadMore() {
        setState(STATE_LOAD_MORE);
    }

    /** Removes the load-more footer. */
    public void cancelLoadMore() {
        if (state == STATE_LOAD_MORE || state == STATE_LOAD_FAIL) {
            setState(STATE_HIDE);
        }
    }

    /** Shows the load-more footer as failed. */
    public void loadMoreFail() {
        setState(STATE_LOAD_FAIL);
    }

    private boolean hasLastRow() {
        // True for every state but STATE_HIDE; in STATE_HIDE only footer text with at least one
        // item adds a row.
        return state != STATE_HIDE || (footerText != null && !items.isEmpty());
    }

    @Override
    public int getItemCount() {
        // Example: one header, three items, one footer and STATE_LOAD_MORE give 1 + 3 + 1 + 1 = 6
        // rows.
        return headerItems.size() + items.size() + footerItems.size() + (hasLastRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerItems.size()) {
            return TYPE_HEADER;
        }
        // Each step moves the position into the next section; in the example above, position 4
        // becomes 3 and then 0 and is the footer, while position 5 goes past it to the last row.
        position -= headerItems.size();
        if (position < items.size()) {
            return TYPE_ITEM;
        }
        position -= items.size();
        if (position < footerItems.size()) {
            return TYPE_FOOTER;
        }
        switch (state) {
            case STATE_LOADING:
                return TYPE_LOADING;
            case STATE_NET_ERR:
                return TYPE_ERROR;
            case STATE_LOAD_MORE:
            case STATE_LOAD_FAIL:
            case STATE_NO_MORE:
                return TYPE_LOAD_MORE;
            default:
                // STATE_EMPTY and STATE_HIDE both end here: the empty row, which in STATE_HIDE is
                // the footer-text row.
                return TYPE_EMPTY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return createHeaderViewHolder(parent);
            case TYPE_FOOTER:
            // Load-more footers use the footer hook too, so a subclass that swaps the footer row
            // changes both.
            case TYPE_LOAD_MORE:
                return createFooterViewHolder(parent);
            case TYPE_LOADING:
                return createLoadingViewHolder(parent);
            case TYPE_ERROR:
                return createErrorViewHolder(parent);
            case TYPE_EMPTY:
                return createEmptyViewHolder(parent);
            default:
                return createItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // index counts from the first item; it is negative for headers, which take the raw
        // position instead.
        int index = position - headerItems.size();
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeaderViewHolder(holder, position);
                break;
            case TYPE_ITEM:
                // Set before binding, so an adapter may put its own row click in place.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, v.getTag());
                        }
                    }
                });
                bindItemViewHolder(holder, index);
                break;
            case TYPE_FOOTER:
                // Example: with one header and three items, position 4 gives index 3 and footer
                // index 0.
                bindFooterViewHolder(holder, index - items.size());
                break;
            case TYPE_LOAD_MORE:
                // show only finds its views in a footer_load_more layout; in any other footer row
                // it changes nothing.
                LoadMoreViewHolder.show(holder.itemView, state);
                break;
            case TYPE_EMPTY:
                // The listener is set for every empty-type row, the STATE_EMPTY row as well as the
                // footer-text row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClearListener != null) {
                            onClearListener.onClear();
                        }
                    }
                });
                bindEmptyViewHolder(holder, 0);
                break;
            default:
                break;
        }
    }

    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** Puts text into a row whose view is a TextView. */
    private static void showText(RecyclerView.ViewHolder holder, Object text) {
        // Anything else, such as a null text or a custom row view, leaves the row as it is.
        if (text instanceof CharSequence && holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText((CharSequence) text);
        }
    }
}
