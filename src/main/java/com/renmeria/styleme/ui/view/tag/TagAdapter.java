/*
 * Base for adapters that feed views to a FlowLayout: it holds the item list, reports its size (0
 * for a null list), and forwards notifyDataChanged to the single listener that FlowLayout
 * registers in setAdapter.
 */
package com.renmeria.styleme.ui.view.tag;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T>
{
    private List<T> items;

    private OnDataChangedListener listener;

    private HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> items)
    {
        this.items = items;
    }

    void setOnDataChangedListener(OnDataChangedListener listener)
    {
        this.listener = listener;
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public void notifyDataChanged()
    {
        if (listener != null)
            listener.onDataChanged();
    }

    public abstract View getView(FlowLayout parent, int position, View convertView, T t);


    interface OnDataChangedListener
    {
        void onDataChanged();
    }
}
