/*
 * Draws a rule-of-thirds grid: two vertical and two horizontal translucent white lines at one and
 * two thirds of the view's size, unless setShowGrid(false) was called. Each draw also records how
 * much taller than wide the view is, which getTopWidth reports.
 */
package com.renmeria.styleme.ui.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraGrid extends View {

    private Paint paint;
    private int topWidth = 0;
    private boolean showGrid = true;

    public CameraGrid(Context context) {
        this(context, null);
    }

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // An alpha of 120 out of 255 leaves the lines about half see-through.
        paint.setAlpha(120);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // A 1080 wide by 1440 high view gives topWidth 360. A view that is not taller than wide
        // keeps the previous value, which starts at 0.
        if (width < height) {
            topWidth = height - width;
        }
        if (showGrid) {
            canvas.drawLine(width/3, 0 , width/3, height, paint);
            canvas.drawLine(width * 2 /3, 0 , width * 2/3, height, paint);
            canvas.drawLine(0, height/3 , width, height/3, paint);
            canvas.drawLine(0, height * 2/3 , width, height * 2/3, paint);
        }

    }

    /**
     * Takes effect on the next draw; this setter does not call invalidate.
     */
    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * Stays 0 until the view has drawn at least once.
     */
    public int getTopWidth() {
        return topWidth;
    }
}
