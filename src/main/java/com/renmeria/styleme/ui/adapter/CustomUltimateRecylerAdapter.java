/*
 * Base adapter that sends each row to its bind call by view type and offers short methods to show
 * or hide the load-more view. Subclasses fill data rows through withBindHolder.
 */
package com.renmeria.styleme.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 使用前调用initData方法初始化数据
 */

public abstract class CustomUltimateRecylerAdapter<T, BINDHOLDER extends UltimateRecyclerviewViewHolder> extends easyRegularAdapter<T, BINDHOLDER> {

    public CustomUltimateRecylerAdapter(List<T> list) {
        super(list);
    }

    /**
     * Copies the varargs into an ArrayList, because Arrays.asList alone is fixed-size and would
     * reject later inserts.
     */
    public CustomUltimateRecylerAdapter(T... items) {
        this(new ArrayList(Arrays.asList(items)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 reaches withBindHolder; types 4, 5 and 2 go to their own bind methods, and
        // type 1 binds nothing.
        if (getItemViewType(position) == 4) {
            onBindAdViewHolder(holder, position);
        } else if (getItemViewType(position) == 5) {
            this.onBindCustomViewHolder(holder, position);
        } else if (getItemViewType(position) == 1) {
            // header: nothing to bind
        } else if (getItemViewType(position) == 2) {
            this.onBindFooterViewHolder(holder, position);
        } else if (getItemViewType(position) == 0) {
            // A null or empty source binds nothing. The item is read under mLock with the position
            // mapped to a data index, but withBindHolder still gets the raw position, so
            // subclasses must subtract any header themselves.
            if (source != null && !source.isEmpty()) {
                T t;
                synchronized (mLock) {
                    t = source.get(getItemDataPosFromInternalPos(position));
                }
                this.withBindHolder((BINDHOLDER) holder, t, position);
            }
        }
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int pos) {
        super.onBindFooterViewHolder(holder, pos);
    }

    public void showLoadmore() {
        revealDispatchLoadMoreView();
    }

    public void hideLoadmore() {
        removeDispatchLoadMoreView();
    }

}
