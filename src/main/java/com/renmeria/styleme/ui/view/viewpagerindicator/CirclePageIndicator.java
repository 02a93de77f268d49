/*
 * Draws one circle per page of an attached ViewPager and keeps the filled one on the selected
 * page. setViewPager registers the indicator as the pager's page-change listener and reads the
 * pager's current item; from then on onPageSelected stores the new page and redraws. Every page
 * event, including scroll progress, is passed on unchanged to the listener given through
 * setOnPageChangeListener, so callers listen here instead of on the pager. The circle count is
 * read from the pager's adapter on every measure and draw, and nothing is drawn while there is no
 * pager or adapter.
 */
package com.renmeria.styleme.ui.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A centred row of small circles, one per page of a ViewPager; the current page's circle is
 * filled, the others are outlined.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three dp in pixels; on a screen of density 2 this is 6 px, which also sets the outline
        // stroke below to 2 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF333333);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFBBBBBB);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager view) {
        // Detaches from the previous pager so its page events no longer move this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // view must not be null, since it is used at once; the listener is attached before the
        // current item is read.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // A new pager can have a different page count, so the width is measured again as well as
        // redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * The listener hears the pager's page events through the indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // Zero pages when no pager or no adapter is set.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each circle takes two radii and each gap between circles another two, plus one pixel for
        // the float-to-int cut: 5 pages at a 6 px radius give 60 + 48 + 1 = 109 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        // resolveSize lets an exact or at-most size from the parent take precedence over the
        // wanted one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Circles are 2 radii wide with 2 radii between them, centred in the view.
        float step = radius * 4;
        // The same row width as in onMeasure, without the extra pixel.
        float total = count * 2 * radius + (count - 1) * radius * 2;
        // Centre of the first circle: half the spare width plus one radius. In a 200 px view with
        // 5 circles of radius 6, total is 108, so left is 52 and the centres fall at 52, 76, 100,
        // 124 and 148.
        float left = (getWidth() - total) / 2f + radius;
        // Vertical centre of the area inside the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            // Only the circle whose index equals currentPage is filled; the rest are drawn with
            // the outline paint.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is only forwarded; the filled circle moves on selection, not while
        // dragging.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page is stored before the listener is told, so the redraw already shows it.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
