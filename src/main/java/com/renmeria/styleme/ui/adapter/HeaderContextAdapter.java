/*
 * Base RecyclerView adapter for items of type T that keeps a Context for subclasses and reserves
 * adapter position 0 for a header whenever headerView is non-null. getItemViewType, getItemCount
 * and getDataPosition apply the same one-row shift, so bindItem receives an index into items.
 * Subclasses create and bind the item rows through createItemViewHolder and bindItem, and grid and
 * staggered-grid layouts are adjusted so that a header row fills the width. Click and long-click
 * callbacks go to an OnItemListener, if one is set, with the data index and the item.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class HeaderContextAdapter<T> extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * 10 and 11 are the only view type values this adapter produces, so createItemViewHolder
	 * receives 11 for every item row.
	 */
	private static final int TYPE_HEADER = 10;
	private static final int TYPE_ITEM = 11;

	public Context context;
	public ArrayList<T> items = new ArrayList<T>();

	public static interface OnItemListener<T> {
		public void onItemClick(int position, T item);

		public void onItemLongClick(int position, T item);
	}

	private OnItemListener listener;

	public HeaderContextAdapter(Context mcontext, ArrayList<T> items) {
		// Keeps the caller's list itself, not a copy, so changes made to it elsewhere show up
		// here. A null list makes getItemCount() throw.
		this.items = items;
		this.context = mcontext;
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	private View headerView;

	@Override
	public int getItemViewType(int position) {
		if (headerView != null) {
			if (position == 0) {
				return TYPE_HEADER;
			}
		}
		// Without a header, every position, including 0, is an item row.
		return TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (headerView != null) {
			if (viewType == TYPE_HEADER) {
				return new HeaderViewHolder(headerView);
			}
		}
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) != TYPE_HEADER) {
			// The data index comes from the holder's layout position, minus one when a header
			// occupies row 0.
			final int dataPosition = getDataPosition(holder);
			final T item = items.get(dataPosition);
			bindItem(holder, dataPosition, item);
			if (listener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(dataPosition, item);
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						listener.onItemLongClick(dataPosition, item);
						// Returning true consumes the long press, so the click callback does not
						// also fire.
						return true;
					}
				});
			}
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// A header row takes getSpanCount() columns, and every other row takes one.
					return HeaderContextAdapter.this.getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
			// Full span is set only for the header holder.
			if (holder.getItemViewType() == TYPE_HEADER) {
				final StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
				p.setFullSpan(true);
			}
		}
	}

	public int getDataPosition(RecyclerView.ViewHolder holder) {
		int adapterPosition = holder.getLayoutPosition();
		if (headerView != null) {
			--adapterPosition;
		}
		return adapterPosition;
	}

	@Override
	public int getItemCount() {
		// The header counts as one extra row: 4 items plus a header gives 5.
		return headerView == null ? items.size() : items.size() + 1;
	}

	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	public abstract void bindItem(RecyclerView.ViewHolder holder, int dataPosition, T item);
}
