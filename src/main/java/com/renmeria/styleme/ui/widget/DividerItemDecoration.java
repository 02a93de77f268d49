/*
 * Draws a separator after every RecyclerView child and reserves space for it. getItemOffsets
 * always adds dividerSize below each item, and onDraw picks one of two loops by orientation: one
 * paints a full-width bar under each child, the other a full-height bar to the right of each
 * child. Each bar is painted with the theme's listDivider drawable when the theme supplies one,
 * and with a solid color when the four-argument constructor created a Paint. When both exist, the
 * Paint rect is drawn over the drawable.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Thickness in pixels of each bar and of the bottom offset; the four-argument constructor
     * replaces it.
     */
    private int dividerSize = 2;// 默认间隔2px

    // 1 = vertical, 0 = horizontal
    private int orientation;

    private Paint paint;

    public DividerItemDecoration(Context context, int orientation) {
        // Only 0 and 1 are accepted; any other value throws before anything is read from the
        // theme.
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The TypedArray must be recycled after reading. getDrawable returns null when the theme
        // does not define listDivider, and the draw loops skip a null drawable.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;

        // A Paint exists only through this constructor, so with the two-argument one no color rect
        // is drawn.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom edge gets space, in both orientations.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == 1) {
            drawVerticalDivider(c, parent);
        } else {
            drawHorizontalDivider(c, parent);
        }
    }

    // 绘制纵向间隔
    private void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        // The bar spans the parent's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts under the child's bottom margin; with child bottom 200, margin 8 and
            // dividerSize 2 it covers y 208 to 210.
            int top = child.getBottom() + (params).bottomMargin;
            int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    // 绘制水平间隔
    private void drawVerticalDivider(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same scheme on the x axis: with right 300 and rightMargin 0 the bar covers x 300 to
            // 302 and the full height inside the padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);

            }
        }
    }
}
