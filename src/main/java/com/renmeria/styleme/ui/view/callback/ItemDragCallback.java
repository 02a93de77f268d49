package com.renmeria.styleme.ui.view.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 拖动判定
 */

public class ItemDragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {

    /**
     * Returning false here and in isItemViewSwipeEnabled() has no effect on the drag flags that getMovementFlags()
     * works out.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The flags depend on the layout manager. Grids pass 15 (all four directions), a
        // horizontal linear list passes 12, and a vertical linear list or any other manager passes
        // 3.
        final int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            //监听GridLayoutManager与StaggeredGridLayoutManager的上下左右方向（15 = 上|下|左|右）
            dragFlags = makeMovementFlags(15, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            //监听LinearLayoutManager的水平与竖直方向
            final int linearLayoutOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // 0 为水平方向
            if (linearLayoutOrientation == 0) {
                // 12 = 左|右
                dragFlags = makeMovementFlags(12, 0);
            } else {
                // 3 = 上|下
                dragFlags = makeMovementFlags(3, 0);
            }
        } else {
            //其他的LayoutManager监听上下方向
            dragFlags = makeMovementFlags(3, 0);
        }
        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // When getItemViewType() differs between the dragged holder and the target, the move is refused and
        // ItemMoveListener is not called. Otherwise the move is accepted even if the adapter does
        // not implement ItemMoveListener.
        boolean result = true;
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            result = false;
        } else if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return result;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 不处理滑动
    }

    /**
     * onItemSelected fires for every non-idle state, before the superclass call. Nothing is sent
     * here on return to idle; clearView() handles that.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 为空闲状态
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;

                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // onItemClear runs before the superclass call, so the holder can reset its look first.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;

            itemViewHolder.onItemClear();
        }

        super.clearView(recyclerView, viewHolder);
    }
}
