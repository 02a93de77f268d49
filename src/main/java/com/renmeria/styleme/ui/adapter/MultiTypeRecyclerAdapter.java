/*
 * Base RecyclerView adapter that inflates one of two layouts into a SparseViewHolder and lets the
 * subclass bind each item along with a type flag. onCreateViewHolder picks the layout from the
 * view type, and bindViewHolder wires optional click callbacks before calling bindItem with type 1
 * or 0. getItemViewType returns 0 here, so the second layout and type 1 only come into play when a
 * subclass overrides it.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

public abstract class MultiTypeRecyclerAdapter<T> extends
	RecyclerView.Adapter {

	protected Context context;
	protected List<T> items;
	private int layoutResId;
	private int secondLayoutResId;
	private LayoutInflater inflater;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders must be SparseViewHolder instances, as createSparseViewHolder produces.
		bindViewHolder((SparseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSparseViewHolder(parent, viewType);
	}

	public MultiTypeRecyclerAdapter(Context context, int layoutResId, int secondLayoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.secondLayoutResId = secondLayoutResId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private final int noId = -1;

	public interface OnViewClickListener {
		public void onItemClick(View v, int position);

		public void onItemLongClick(View v, int position);
	}

	/**
	 * This field is protected, so subclasses assign it; when it is null, bindViewHolder attaches
	 * no click handlers.
	 */
	protected OnViewClickListener listener;

	public synchronized void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position throws.
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	// View type 1 uses the second layout, every other type the first one
	public SparseViewHolder createSparseViewHolder(ViewGroup parent, int viewType) {
		View v;
		SparseViewHolder holder;
		if (viewType == 1) {
			v = inflater.inflate(secondLayoutResId, parent, false);
			holder = new SparseViewHolder(v);
		} else {
			v = inflater.inflate(layoutResId, parent, false);
			holder = new SparseViewHolder(v);
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row is type 0, so createSparseViewHolder inflates layoutResId for all rows unless
		// a subclass overrides this method.
		return 0;
	}

	public void bindViewHolder(SparseViewHolder holder, final int position) {
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the position captured when this row was last bound.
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
		// The type passed on is 1 only when getItemViewType(position) returns 1, otherwise 0.
		if (1 == getItemViewType(position)) {
			bindItem(position, 1, holder, getItem(position));
		} else {
			bindItem(position, 0, holder, getItem(position));
		}
	}

	protected abstract void bindItem(int position, int type, SparseViewHolder holder, T t);
}
