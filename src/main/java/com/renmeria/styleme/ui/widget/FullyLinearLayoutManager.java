/*
 * Linear layout manager that sizes the RecyclerView to fit every item. onMeasure asks measureChild
 * for each adapter position. measureChild fetches the view from the Recycler, measures it within
 * the parent's padding, stores its size with margins in the shared measuredDimensions array and
 * recycles it. The scroll axis adds up all items, the cross axis takes item 0, and an EXACTLY spec
 * wins over both.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Reused for every child: index 0 is width, index 1 height, both with margins.
     */
    private int[] measuredDimensions = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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

        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredDimensions);

            // 0 = horizontal orientation
            if (getOrientation() == 0) {
                width = width + measuredDimensions[0]; // 宽度 叠加
                height = i == 0 ? measuredDimensions[1] : height;
            } else {
                // Vertical example: children 40, 60 and 50 px tall with no margins give height
                // 150, and the width is that of item 0.
                height = height + measuredDimensions[1];
                width = i == 0 ? measuredDimensions[0] : width;
            }

        }

        // Only EXACTLY changes the result; AT_MOST and UNSPECIFIED fall through to empty cases and
        // keep the summed size, even when it is larger than widthSize.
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
        // There is no position check here; a failing position prints its trace and leaves the
        // array with the previous child's size.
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

                // Hands the measured view back so it can be reused in the next layout pass.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
