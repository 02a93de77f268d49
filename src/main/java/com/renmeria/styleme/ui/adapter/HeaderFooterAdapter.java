/*
 * Wraps another adapter with fixed header views before its items and footer views after them, so
 * positions run headers, then wrapped items, then footers. getItemViewType encodes which header or
 * footer a position is as a negative view type, and onCreateViewHolder decodes it to pick that
 * view. Non-negative types go to the wrapped adapter, which must be a SimpleRecyclerAdapter.
 * Header and footer views are never bound; wrapped items are bound with the header count
 * subtracted from the position.
 */
package com.renmeria.styleme.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
    private RecyclerView.Adapter wrappedAdapter;
    private int lastPosition;
    private ArrayList<View> headers;
    private ArrayList<View> footers;
    /**
     * Shared by every instance given null headers or footers, so it must stay empty.
     */
    private static final ArrayList<View> emptyViews = new ArrayList<>();

    public HeaderFooterAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        if (null == headers) {
            this.headers = emptyViews;
        } else {
            this.headers = headers;
        }
        if (null == footers) {
            this.footers = emptyViews;
        } else {
            this.footers = footers;
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header i has type -1 - 2 * i and footer i has type -2 - 2 * i, so each header and footer
        // view gets its own holder.
        if (viewType < 0 && viewType % 2 != 0){
            holder = new StaticViewHolder(headers.get((-viewType - 1) / 2));
        } else if (viewType < 0){
            holder = new StaticViewHolder(footers.get((-viewType - 2) / 2));
        }else{
            // Wrapped types must be zero or above, or they would be read as header or footer
            // types.
            holder = ((SimpleRecyclerAdapter) wrappedAdapter).createSparseViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int position2 = getHeaderCount();
        int size = 0;

        // Header and footer rows are static views, so nothing is bound for them.
        if (position < position2) {
            return;
        }
        if (wrappedAdapter != null) {
            // Example: with two headers, position 4 binds wrapped item 2.
            position -= position2;
            size = wrappedAdapter.getItemCount();
            if (position < size) {
                wrappedAdapter.onBindViewHolder((SparseViewHolder) holder, position);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (wrappedAdapter != null) {
            size = getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount();
        } else {
            size = getHeaderCount() + getFooterCount();
        }
        return size;
    }

    // Odd negative types mark headers, even negative types footers; other types come from the
    // wrapped adapter.
    @Override
    public int getItemViewType(int position) {
        // Footers follow the wrapped items, or the headers when no adapter is wrapped.
        int type = -2;
        lastPosition = position;
        int position2 = getHeaderCount();
        if (position<position2){
            type = -1 - 2 * position;
        } else {
            int position3 = position - position2;
            int size = wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
            if (position3 < size) {
                type= wrappedAdapter.getItemViewType(position3);
            } else {
                // Example: with two headers, five wrapped items and one footer, position 7 gives
                // position3 = 5, so it is footer 0 with type -2.
                type = -2 - 2 * (position3 - size);
            }
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        int size = getHeaderCount();
        if (wrappedAdapter != null && position >= size) {
            int position2 = position - size;
            int size2 = wrappedAdapter.getItemCount();
            if (position2 < size2) {
                return wrappedAdapter.getItemId(position2);
            }
        }
        // Headers and footers have no stable id.
        return -1L;
    }

    private static class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }
}
