/*
 * Lays out children left to right, wrapping to a new row when the next child would overflow the
 * available width or when the previous child asks for a break. onMeasure does all the placement
 * work, storing each child's top-left corner in its FlowLayoutParams. onLayout only applies those
 * stored positions, so a measure pass must run before layout. Children come from a TagAdapter:
 * setAdapter registers this layout as the adapter's listener, and each data change rebuilds every
 * child view from scratch.
 */
package com.renmeria.styleme.ui.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup implements TagAdapter.OnDataChangedListener
{
    private int horizontalSpacing;
    private int verticalSpacing;
    private TagAdapter adapter;

    public FlowLayout(Context context)
    {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initSpacing();
        initExtras();


    }

    private void initSpacing()
    {
        // 5dp converted to pixels and rounded by adding 0.5 before truncating; at density 1.5 this
        // is 7.5 + 0.5 = 8 pixels.
        horizontalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()) + 0.5f);
        verticalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()) + 0.5f);

    }

    private void initExtras()
    {

    }

    /**
     * 设置每一个TagView之间的间距
     *
     * @param horizontalSpacing
     */

    public void setHorizontalSpacing(int horizontalSpacing)
    {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * 设置每一个TagView上下行的间距
     *
     * @param verticalSpacing
     */
    public void setVerticalSpacing(int verticalSpacing)
    {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Wrapping happens only for an EXACTLY or AT_MOST width; with UNSPECIFIED every child
        // stays in one row.
        boolean isWarp = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int widthUsed = 0;
        int heightUsed = 0;
        // Height of the row being filled, the tallest child since the last break.
        int contentHeight = 0;

        //getPaddingRight()  获取右边的内边距

        int paddingWidth = this.getPaddingLeft() + this.getPaddingRight();
        int paddingHeight = this.getPaddingTop() + this.getPaddingBottom();

        // 上一个子控件是否要求其后换行
        boolean isNewLine = false;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = this.getChildAt(i);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //判断是否换行
            boolean breakLine;
            // Example: sizeWidth 300, no padding, spacing 10, children 100 wide. The first two go
            // at x 0 and 110 and widthUsed reaches 220. The third needs 220 + 100 = 320 > 300, so
            // it breaks to a new row; the trailing spacing counts toward the overflow test.
            if (isWarp && (isNewLine || (paddingWidth + widthUsed + child.getMeasuredWidth()) > sizeWidth))
            {
                breakLine = true;
            }
            else
            {
                breakLine = false;
            }
            if (breakLine) widthUsed = 0;
            // The new row starts below the finished row's height plus verticalSpacing.
            if (breakLine) heightUsed += contentHeight + verticalSpacing;

            int lineHeight = contentHeight;
            // On a break the row height starts again from zero, so the new row is sized only by
            // its own children.
            if (breakLine) lineHeight = 0;

            // The cast needs FlowLayoutParams on every child; checkLayoutParams and
            // generateLayoutParams make addView convert any other params.
            FlowLayoutParams layoutParams = (FlowLayoutParams) child.getLayoutParams();
            layoutParams.positionX = widthUsed + this.getPaddingLeft();
            layoutParams.positionY = heightUsed + this.getPaddingTop();

            // newLine on this child forces the next child onto a new row, not this one.
            isNewLine = layoutParams.newLine;

            widthUsed += child.getMeasuredWidth() + horizontalSpacing;
            contentHeight = Math.max(lineHeight, child.getMeasuredHeight());


        }

        //赋值测量的结果
        setMeasuredDimension(resolveSize(sizeWidth, widthMeasureSpec), resolveSize(paddingHeight + heightUsed + contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = this.getChildAt(i);

            FlowLayoutParams layoutParams = (FlowLayoutParams) child.getLayoutParams();
            child.layout(layoutParams.positionX, layoutParams.positionY, layoutParams.positionX + child.getMeasuredWidth(), layoutParams.positionY + child.getMeasuredHeight());
        }
    }

    /**
     * positionX and positionY are written by onMeasure and read by onLayout; newLine is left to
     * whoever sets up the child's params.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams
    {

        /**
         * 子控件x坐标位置
         */
        int positionX;

        /**
         * 子控件y坐标位置
         */
        int positionY;

        /**
         * 该子控件是否需要换行
         */
        public boolean newLine;

        public FlowLayoutParams(int width, int height)
        {
            super(width, height);
        }

    }

    /**
     * A non-null adapter is registered and triggers an immediate rebuild; passing null leaves the
     * current children in place.
     */
    public void setAdapter(TagAdapter adapter)
    {
        this.adapter = adapter;
        if (this.adapter != null)
        {
            this.adapter.setOnDataChangedListener(this);
            this.adapter.notifyDataChanged();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return createDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        return p instanceof FlowLayoutParams;
    }

    protected FlowLayoutParams createDefaultLayoutParams()
    {
        return new FlowLayoutParams(FlowLayoutParams.WRAP_CONTENT, FlowLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        return createLayoutParams(p);
    }

    protected FlowLayoutParams createLayoutParams(ViewGroup.LayoutParams source)
    {
        // Only width and height carry over from the source params.
        return new FlowLayoutParams(source.width, source.height);
    }

    @Override
    public void onDataChanged()
    {
        // Every child is discarded and recreated; getView receives null for both convertView and
        // the item.
        TagAdapter adapter = this.adapter;
        this.removeAllViews();
        if (adapter != null)
        {
            for (int i = 0, count = adapter.getCount(); i < count; i++)
            {
                View view = adapter.getView(FlowLayout.this, i, null, null);
                addView(view);
            }
        }
        this.requestLayout();
        this.invalidate();
    }
}
