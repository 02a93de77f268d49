package com.renmeria.styleme.ui.widget;

import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.k {

    private LoadMoreListener listener;

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Fires on every scroll callback, whatever dx, dy or position. The listener must decide
     * whether to load and ignore repeated calls.
     */
    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);

        if(listener != null){
            listener.onLoadMore();
        }
    }
}
