/*
 * Calls the registered LoadMoreListener on every onScrolled callback, with no check of direction
 * or position, so onLoadMore can fire many times per scroll.
 */
package com.renmeria.styleme.ui.widget;

import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private LoadMoreListener listener;

    /**
     * Passing null stops the calls.
     */
    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(listener != null){
            listener.onLoadMore();
        }
    }
}
