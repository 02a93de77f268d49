package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list that loads more when the list is scrolled to its last row. Subclasses
 * either bind a row of the item layout in getConverView, or make and bind their own holders in
 * onCreateViewHolder(parent) and onBindItemViewHolder. After each load the owner tells the
 * adapter how it went: more may follow (showLoadMore, hideLoading, hideFooter), it failed and may
 * be retried by scrolling again (showLoadFailed, showLoadMoreFailure), or nothing more follows
 * (showNoMore, showNoMoreData).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> mList;
    private int itemLayoutId;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickLitener itemClickListener;
    private boolean loading;
    private boolean noMore;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy <= 0 || loading || noMore || loadMoreListener == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getItemCount() - 1) {
                loading = true;
                loadMoreListener.onLoadMore();
            }
        }
    };

    /**
     * Rows are inflated from itemLayoutId and bound in getConverView.
     */
    public BaseRecyclerAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.itemLayoutId = itemLayoutId;
        this.mList = new ArrayList<T>();
    }

    /**
     * The list is kept by reference: changes the caller makes to it show after a notify.
     */
    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> list) {
        this.mContext = recyclerView.getContext();
        this.mList = list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Shows list, kept by reference.
     */
    public void initData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * A null item is a blank cell, such as the one that fills the last row of a grid.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new RecyclerViewHolder(new View(parent.getContext())) : onCreateViewHolder(parent);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItem(position) != null) {
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * Binds the row at position; by default it reports clicks to the OnItemClickLitener and
     * hands the row to getConverView.
     */
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    return false;
                }
            });
        }
        getConverView(position, (RecyclerViewHolder) holder, getItem(position));
    }

    protected void getConverView(int position, RecyclerViewHolder holder, T item) {
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void showLoadMore() {
        loading = false;
        noMore = false;
    }

    public void hideLoading() {
        showLoadMore();
    }

    public void hideFooter() {
        showLoadMore();
    }

    public void showLoadFailed() {
        loading = false;
    }

    public void showLoadMoreFailure() {
        showLoadFailed();
    }

    public void showNoMore() {
        loading = false;
        noMore = true;
    }

    public void showNoMoreData() {
        showNoMore();
    }
}
