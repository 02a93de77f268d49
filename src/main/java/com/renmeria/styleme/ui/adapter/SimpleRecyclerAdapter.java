/*
 * Base RecyclerView adapter that inflates a single layout into SparseViewHolder rows and keeps a
 * list of items of type T for subclasses to bind. onBindViewHolder passes each holder to
 * bindViewHolder, which attaches optional click callbacks and then calls bindItem with the item
 * from getItemAt. Each mutator that changes the list refreshes the whole list with
 * notifyDataSetChanged. The list starts out null, so setItems or appendItems must run before any
 * method that does not check for null.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends
	RecyclerView.Adapter {

	protected Context context;
	protected List<T> items;
	private int layoutResId;
	private LayoutInflater inflater;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder must be a SparseViewHolder, as createSparseViewHolder makes them. Any other type
		// throws ClassCastException.
		bindViewHolder((SparseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSparseViewHolder(parent, viewType);
	}

	public SimpleRecyclerAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private final int noId = -1;

	public interface OnViewClickListener {
		public void onItemClick(View v, int position);

		public void onItemLongClick(View v, int position);
	}

	protected OnViewClickListener listener;

	public void setOnViewClickListener(OnViewClickListener listener) {
		this.listener = listener;
	}

	protected Context getContext() {
		return context;
	}


	/**
	 * Keeps the caller's list itself, so later add and remove calls change that list too.
	 */
	public synchronized void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	public synchronized void addItemsFirst(List<T> items) {
		this.items.addAll(0, items);
		notifyDataSetChanged();
	}

	public synchronized void addItemsLast(List<T> items) {
		// Inserting at size() appends to the end, giving the same result as addAll(items).
		this.items.addAll(this.items.size(), items);
		notifyDataSetChanged();
	}

	/**
	 * A null argument is ignored; if no list is held yet, the given list is adopted as is.
	 */
	public void appendItems(List<T> items) {
		if (items != null) {
			if (this.items != null) {
				this.items.addAll(items);
			} else {
				this.items = items;
			}
			notifyDataSetChanged();
		}
	}

	public void addItem(T item) {
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}


	public void insertItem(int position, T item) {
		// -1 (noId) is rejected, but any other out-of-range position throws from List.add.
		if (item != null && position != noId && items != null) {
			items.add(position, item);
			notifyDataSetChanged();
		}
	}


	public void removeItem(T item) {
		// Removes the first element equal to item by equals(); if none matches, nothing changes,
		// but the list is still refreshed.
		if (item != null && !items.isEmpty()) {
			int i = items.indexOf(item);
			items.remove(item);
			notifyDataSetChanged();
		}
	}


	public void removeItemAt(int position) {
		// Removes by index; -1 and an empty list are ignored.
		if (position != noId && !items.isEmpty()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	public T getItemAt(int position) {
		// Returns null for a null or empty list; an out-of-range index on a non-empty list throws.
		return items != null && !items.isEmpty() ? items.get(position) : null;
	}

	public SparseViewHolder createSparseViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(layoutResId, parent, false);
		SparseViewHolder holder = new SparseViewHolder(v);
		return holder;
	}

	public void bindViewHolder(SparseViewHolder holder, final int position) {
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(holder.itemView, position);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					listener.onItemLongClick(holder.itemView, position);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
		bindItem(position, holder, getItemAt(position));
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Subclasses bind an item in one of bindItem, convert or bindView; each default hands on to the
	 * next.
	 */
	protected void bindItem(int position, SparseViewHolder holder, T item) {
		convert(position, holder, item);
	}

	protected void convert(int position, SparseViewHolder holder, T item) {
		bindView(position, holder, item);
	}

	protected void bindView(int position, SparseViewHolder holder, T item) {
	}
}
