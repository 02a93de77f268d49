/*
 * Spaces grid items evenly by splitting spacing between neighbours in each row, while header and
 * footer positions get no offsets. Left and right come from outRect, and the space above a row is
 * set as the item view's top padding.
 */
package com.renmeria.styleme.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局下items  间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;
    private int footerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, int headerCount, int footerCount,
                                     boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);// item position
        if (position >= headerCount && position <= parent.getAdapter().getItemCount() - 1 - footerCount) {
            // Positions are counted from the first non-header item, so the first grid item is
            // column 0.
            int column = (position - headerCount) % spanCount; // item column

            if (includeEdge) {
                // With spacing 30 and span 3, columns 0, 1 and 2 get left/right 30/10, 20/20 and
                // 10/30, so every gap and both outer edges are 30. Integer division truncates when
                // spacing is not a multiple of span.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                //第一行特殊处理
                if (position - headerCount < spanCount) {
                    // setPadding replaces the view's own padding on every pass.
                    view.setPadding(0, spacing, 0, 0);
                } else {
                    view.setPadding(0, 0, 0, 0);
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the same example gives 0/20, 10/10 and 20/0: inner gaps of 30 and
                // outer edges of 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                //第一行特殊处理
                if (position - headerCount >= spanCount) {
                    view.setPadding(0, spacing, 0, 0);
                } else {
                    view.setPadding(0, 0, 0, 0);
                }
            }
        }
    }
}
