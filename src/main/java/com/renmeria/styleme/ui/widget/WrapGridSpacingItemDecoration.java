package com.renmeria.styleme.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.styleme.ui.adapter.MultiTypeRecyclerAdapter;
import com.kevin.wraprecyclerview.WrapAdapter;

/**
 * 网格布局下items  间距
 */

public class WrapGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;
    private int footerCount;
    /**
     * Holds the position of the last item seen whose type is 0. Grid items look up their own
     * type-0 item before their column is worked out.
     */
    private int sectionStart;

    public WrapGridSpacingItemDecoration(int spanCount, int spacing, int headerCount, int footerCount,
                                         boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        sectionStart = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);// item position


        if (position >= headerCount && position < parent.getAdapter().getItemCount() - footerCount) {

            // Section handling is used only when the adapter is a WrapAdapter whose getWrappedAdapter() returns a
            // MultiTypeRecyclerAdapter. In that branch includeEdge is ignored.
            if (parent.getAdapter() instanceof WrapAdapter
                    && ((WrapAdapter) parent.getAdapter()).getWrappedAdapter() instanceof MultiTypeRecyclerAdapter) {


                MultiTypeRecyclerAdapter wrapped = (MultiTypeRecyclerAdapter) ((WrapAdapter) parent.getAdapter()).getWrappedAdapter();
                //对于手动创建分组布局的数据
                if (wrapped.getItemViewType(position - headerCount) == 0) {
                    sectionStart = position;

                    outRect.left = spacing;
                    outRect.right = spacing;

                    //第一行特殊处理
                    if (position - headerCount == 0) {
                        view.setPadding(0, spacing, 0, 0);
                    } else {
                        view.setPadding(0, 0, 0, 0);
                    }
                } else {
                    //对于section的from位置当作0 计算 position

                    int start = position - 1;
                    while (start >= headerCount && wrapped.getItemViewType(start - headerCount) != 0) {
                        start--;
                    }
                    if (start >= headerCount) {
                        sectionStart = start;
                    }
                    int column = (position - sectionStart - 1) % spanCount; // item column

                    outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                }
                // This bottom gap applies to type-0 items and grid items alike.
                outRect.bottom = spacing;
            } else {
                int column = (position - headerCount) % spanCount; // item column

                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                    //第一行特殊处理
                    if (position - headerCount < spanCount) {
                        // Here the top gap goes through outRect, so the item's padding is left
                        // untouched.
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing;
                } else {
                    outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    //第一行特殊处理
                    if (position - headerCount >= spanCount) {
                        outRect.top = spacing;
                    }
                }
            }
        }
    }
}
