/*
 * Base for ListView-style adapters that hold a list of items and one layout id. getView gets a
 * holder for the row from ViewHolder.get, then passes it with the item at that position to
 * bindView, which each subclass implements to fill the row.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmeria.styleme.ui.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private final int defaultPosition = -1;
    private int layoutId;
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setItems(List<T> items) {
        // A null list keeps the current items, but listeners are still notified.
        if (null != items) this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = ViewHolder.get(context, view, layoutId, viewgroup);
        bindView(i, holder, getItem(i));
        return holder.getRootView();
    }

    protected abstract void bindView(int i, ViewHolder holder, T t);
}
