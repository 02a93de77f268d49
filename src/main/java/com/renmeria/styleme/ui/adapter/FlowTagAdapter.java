/*
 * Supplies a list of tags to a FlowLayout: a subclass builds each tag's View in getView, and
 * setTags replaces the list and calls the one registered OnDataChangedListener so the layout can
 * rebuild. getCount and getItem treat an unset list as empty.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowTagAdapter<T> {

	protected Context context;
	protected List<T> items;

	public FlowTagAdapter(Context context) {
		this.context = context;
	}

	private final int noId = -1;

	public void setTags(List<T> items) {
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		this.items = items;
		// If no listener has been registered yet, nothing is notified, but the new list is still
		// stored.
		notifyDataChanged();
	}

	private void notifyDataChanged() {
		if (listener != null) {
			listener.onDataChanged();
		}
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/**
	 * Called when the data set has changed.
	 */
	public interface OnDataChangedListener {
		void onDataChanged();
	}

	private OnDataChangedListener listener;

	public void setOnDataChangedListener(OnDataChangedListener listener) {
		this.listener = listener;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

}
