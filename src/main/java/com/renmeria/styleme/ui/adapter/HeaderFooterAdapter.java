package com.renmeria.styleme.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.ArrayList;

/**
 * Wraps a SimpleRecyclerAdapter, placing header views before its items and footer views after
 * them.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter {
    private RecyclerView.Adapter wrappedAdapter;
    private int lastPosition;
    private ArrayList<View> headers;
    private ArrayList<View> footers;
    /**
     * Shared by every instance given null headers or footers, so it must never be added to.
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
        // All headers share type -1 and all footers type -2, so only the first header view and the
        // first footer view are ever used.
        if (viewType==-1){
            holder = new StaticViewHolder(headers.get(0));
        } else if (viewType==-2){
            holder = new StaticViewHolder(footers.get(0));
        }else{
            // The wrapped adapter must be a SimpleRecyclerAdapter; it gets the view type it
            // produced itself.
            holder = ((SimpleRecyclerAdapter) wrappedAdapter).createSparseViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int position2 = getHeaderCount();
        int size = 0;

        // Headers and footers are fixed views and need no binding.
        if (position < position2) {
            return;
        }
        if (wrappedAdapter != null) {
            // Positions after the headers map onto wrapped positions: with one header, position 3
            // binds wrapped item 2.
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

    // -1 marks a header, -2 a footer; other types come from the wrapped adapter.
    @Override
    public int getItemViewType(int position) {
        // The default -2 covers footers, and every non-header position when no adapter is wrapped.
        int type = -2;
        lastPosition = position;
        int position2 = getHeaderCount();
        if (position<position2){
            type=-1;
        } else {
            int position3 = position - position2;
            if (wrappedAdapter != null && position3 < wrappedAdapter.getItemCount()) {
                type= wrappedAdapter.getItemViewType(position3);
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
        // Headers and footers get -1, the value RecyclerView uses for no id.
        return -1L;
    }

    private static class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }
}
