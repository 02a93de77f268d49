/*
 * Base RecyclerView adapter that can show one optional header view above a list of items of type
 * T. Adapter positions are shifted by one whenever headerView is non-null: getItemViewType marks
 * position 0 as the header, getItemCount adds one, and getDataPosition subtracts one before items
 * is indexed. Subclasses create and bind only the item rows through createItemViewHolder and
 * bindItem, while the header view is wrapped as is and never bound. Grid and staggered-grid
 * layouts get extra span handling so the first row can fill the width.
 */
package com.renmeria.styleme.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 可以在内容区上面添加头部区域
 */
public abstract class HeaderAdapter<T> extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These are the only view types getItemViewType returns, so createItemViewHolder always
	 * receives TYPE_ITEM (1) as its viewType.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * The adapter owns this list: setItems and addItems copy elements into it rather than keeping
	 * the caller's list.
	 */
	public ArrayList<T> items = new ArrayList<T>();

	public static interface OnItemClickListener<T> {
		public void onItemClick(int position, T item);

		public void onItemLongClick(int position, T item);
	}

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	private View headerView;

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		// Signals one new row at position 0, which shifts every data row down by one.
		notifyItemInserted(0);
	}

	public View getHeaderView() {
		return headerView;
	}

	public void addItems(ArrayList<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(ArrayList<T> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (headerView != null) {
			if (position == 0) {
				return TYPE_HEADER;
			}
		}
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
		// Header rows are skipped because HeaderViewHolder already holds the finished header view.
		if (getItemViewType(position) != TYPE_HEADER) {
			final int dataPosition = getDataPosition(holder);
			final T item = items.get(dataPosition);
			bindItem(holder, dataPosition, item);
			if (listener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the data index and item captured at bind time, not the
						// header-shifted adapter position.
						listener.onItemClick(dataPosition, item);
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						listener.onItemLongClick(dataPosition, item);
						// Returning true consumes the long press, so no click callback follows it.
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
					// The header spans all columns (for example all 3 when the span count is 3),
					// while each item takes one.
					return HeaderAdapter.this.getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
			// Only the holder whose getLayoutPosition() is 0 is made full-span in a staggered grid.
			if (holder.getLayoutPosition() == 0) {
				final StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
				p.setFullSpan(true);
			}
		}
	}

	public int getDataPosition(RecyclerView.ViewHolder holder) {
		int adapterPosition = holder.getLayoutPosition();
		if (headerView != null) {
			// With a header, a getLayoutPosition() of 3 gives data index 2.
			--adapterPosition;
		}
		return adapterPosition;
	}

	@Override
	public int getItemCount() {
		// With a header and 5 items, this returns 6.
		return headerView == null ? items.size() : items.size() + 1;
	}

	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	public abstract void bindItem(RecyclerView.ViewHolder holder, int dataPosition, T item);
}
