package com.renmeria.styleme.ui.view.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 拖动判定
 */

public class ItemDragCallback extends android.support.v7.widget.a.a_2.a_3 {

    /**
     * Returning false here and in b() has no effect on the drag flags that the three-argument a()
     * works out.
     */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.t viewHolder) {
        // The flags depend on the layout manager. Grids pass 15 (all four directions), a
        // horizontal linear list passes 12, and a vertical linear list or any other manager passes
        // 3.
        final int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            //监听GridLayoutManager与StaggeredGridLayoutManager的上下左右方向（15 = 上|下|左|右）
            dragFlags = b(15, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            //监听LinearLayoutManager的水平与竖直方向
            final int linearLayoutOrientation = ((LinearLayoutManager) layoutManager).h();
            // 0 为水平方向
            if (linearLayoutOrientation == 0) {
                // 12 = 左|右
                dragFlags = b(12, 0);
            } else {
                // 3 = 上|下
                dragFlags = b(3, 0);
            }
        } else {
            //其他的LayoutManager监听上下方向
            dragFlags = b(3, 0);
        }
        return dragFlags;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.t viewHolder, RecyclerView.t target) {
        // When h() differs between the dragged holder and the target, the move is refused and
        // ItemMoveListener is not called. Otherwise the move is accepted even if the adapter does
        // not implement ItemMoveListener.
        boolean result = true;
        if (viewHolder.h() != target.h()) {
            result = false;
        } else if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.e(), target.e());
        }
        return result;
    }

    @Override
    public void a(RecyclerView.t viewHolder, int direction) {
        // 不处理滑动
    }

    /**
     * onItemSelected fires for every non-idle state, before the superclass call. Nothing is sent
     * here on return to idle; d() handles that.
     */
    @Override
    public void b(RecyclerView.t viewHolder, int actionState) {
        // 0 为空闲状态
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;

                itemViewHolder.onItemSelected();
            }
        }

        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.t viewHolder) {
        // onItemClear runs before the superclass call, so the holder can reset its look first.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;

            itemViewHolder.onItemClear();
        }

        super.d(recyclerView, viewHolder);
    }
}
