/*
 * Grid layout manager that measures the RecyclerView to fit all its items rather than only the
 * visible ones. onMeasure measures every adapter position through measureChild, which fetches a
 * view from the Recycler, measures it within the parent's padding, writes its size plus margins
 * into the shared measuredDimensions array and recycles it. Along the scroll axis one item per row
 * or column is summed, the cross axis is taken from item 0, and an EXACTLY spec overrides the
 * result.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch array reused for every child: index 0 holds width, index 1 height, both including
     * margins.
     */
    private int[] measuredDimensions = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int count = getItemCount();
        int span = getSpanCount();

        // In the horizontal branch, only indexes with i % span == 0 add width. For example, count
        // 7 with span 3 adds indexes 0, 3 and 6. getSpanCount() must not return 0, or the modulo throws
        // ArithmeticException.
        for (int i = 0; i < count; i++) {
            // Both specs are UNSPECIFIED, so children are not limited by the RecyclerView's own
            // size.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredDimensions);

            // 0 = horizontal orientation
            if (getOrientation() == 0) {
                width = width + (i % span == 0 ? measuredDimensions[0] : 0);
                // The cross axis is the size of item 0 alone; with no items, width and height stay
                // 0.
                height = i == 0 ? measuredDimensions[1] : height;

            } else {
                // Vertical example: count 7, span 3, the heights of items 0, 3 and 6 are added,
                // one per row, so each row counts as tall as its first item.
                height = height + (i % span == 0 ? measuredDimensions[1] : 0);
                width = i == 0 ? measuredDimensions[0] : width;
            }
        }

        // EXACTLY replaces the measured width with the given size; the fall-through into the empty
        // cases keeps the measured value for AT_MOST and UNSPECIFIED.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        setMeasuredDimension(width, height);
    }

    /**
     * Measures a child view, taking the padding of the parent RecyclerView into account,
     * and stores its width and height including margins in {@code dimensions}.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        // Positions past the item count leave dimensions untouched.
        if (position < getItemCount()) {
            try {
                final View child = recycler.getViewForPosition(position);
                if (child != null) {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                    final int widthPadding = getPaddingLeft() + getPaddingRight();
                    final int heightPadding = getPaddingTop() + getPaddingBottom();

                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            widthPadding, lp.width);
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            heightPadding, lp.height);

                    child.measure(childWidthSpec, childHeightSpec);

                    dimensions[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    dimensions[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                    // Returns the view to the Recycler so layout can reuse it.
                    recycler.recycleView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
