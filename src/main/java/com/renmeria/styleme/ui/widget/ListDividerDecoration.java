package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.styleme.tools.ScreenUtils;

/**
 * Draws a coloured band below every row of a vertical list, inset from the left edge.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int inset;
    private final int height;
    private final Paint paint = new Paint();

    /**
     * insetDp and heightDp are in dp; color is a colour value, not a resource id.
     */
    public ListDividerDecoration(Context context, int insetDp, int heightDp, int color) {
        inset = ScreenUtils.dipToPx(context, insetDp);
        height = ScreenUtils.dipToPx(context, heightDp);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
