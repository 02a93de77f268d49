/*
 * Draws three 24-pixel dots spaced evenly across the canvas, one white and the others light gray
 * and gray, and moves the white dot back and forth between them. Each draw paints the frame for
 * the current step and then may update step and reversing, so the animation only proceeds while
 * something keeps redrawing the drawable; the class itself schedules no redraws. setAlpha and
 * setColorFilter apply to all three paints alike.
 */
package com.renmeria.styleme.ui.view.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Three-dot loading indicator. Each draw call paints the current frame, and advances the step that
 * picks which dot is white once 300 ms have passed since the last advance.
 */
public class LoadingDotsDrawable extends Drawable implements Drawable.Callback {

    /**
     * 0 while the white dot moves right with step rising, 1 while it moves left with step falling.
     */
    public int reversing;
    /**
     * Which dot is white, 0 to 2 from left to right; drawDots paints nothing for any other value.
     */
    public int step = 0;
    public Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint lightGrayPaint;
    public Paint grayPaint;
    /**
     * Uptime in milliseconds of the last step change; it starts at 0, so the first draw paints
     * step 0 and then advances it immediately.
     */
    private long lastStepTime;

    public LoadingDotsDrawable() {
        super();
        whitePaint.setColor(Color.parseColor("#FFFFFF"));
        whitePaint.setAntiAlias(true);

        lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightGrayPaint.setColor(Color.parseColor("#C1C1C1"));
        lightGrayPaint.setAntiAlias(true);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(Color.parseColor("#929292"));
        grayPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int dotWidth = 24;

        // Four equal gaps around three dots: a width of 272 gives (272 - 72) / 4 = 50. A canvas
        // narrower than 72 pixels makes this negative and the dots overlap.
        int paddingLeft = (width - dotWidth * 3) / 4;
        int centerY = height / 2;

        drawDots(canvas, step, paddingLeft, centerY);
        // The step advances at most once every 300 ms, timed by the clock so that the drawing
        // thread is never held.
        long now = SystemClock.uptimeMillis();
        if (now - lastStepTime < 300) {
            return;
        }
        lastStepTime = now;
        // Bounce: overshooting 2 lands on 1 and flips to reversing, undershooting 0 lands on 1 and
        // flips back, giving the cycle 0, 1, 2, 1, 0, 1, 2 with each value held for at least 300
        // ms.
        if (reversing == 0) {
            if (++step > 2) {
                step -= 2;
                reversing = 1;
            }
        } else {
            if (--step < 0) {
                step += 2;
                reversing = 0;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        whitePaint.setAlpha(alpha);
        lightGrayPaint.setAlpha(alpha);
        grayPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        whitePaint.setColorFilter(cf);
        lightGrayPaint.setColorFilter(cf);
        grayPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Only the dots are painted and the rest of the bounds stays untouched, so the drawable is
        // reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {

    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {

    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {

    }

    public void drawDots(Canvas canvas, int step, int paddingLeft, int centerY) {
        // Each centre sits one radius of 12 past its dot's left edge: with paddingLeft 50 the
        // centres land at 62, 136 and 210, leaving the same 50-pixel gap after the last dot's
        // right edge at 222.
        int dotPaddingLeft1 = paddingLeft + 12;
        int dotPaddingLeft2 = (paddingLeft * 2) + 12 * 3;
        int dotPaddingLeft3 = (paddingLeft * 3) + 12 * 5;

        // Of the two non-white dots, the leftmost is always light gray and the other gray.
        if (step == 0) {                                                  // drawCircle(float cx, float cy, float radius, Paint paint )  cx和cy 为 圆点坐标  radius 为半径
            canvas.drawCircle(dotPaddingLeft1, centerY, 12f, whitePaint);
            canvas.drawCircle(dotPaddingLeft2, centerY, 12f, lightGrayPaint);
            canvas.drawCircle(dotPaddingLeft3, centerY, 12f, grayPaint);
        } else if (step == 1) {
            canvas.drawCircle(dotPaddingLeft1, centerY, 12f, lightGrayPaint);
            canvas.drawCircle(dotPaddingLeft2, centerY, 12f, whitePaint);
            canvas.drawCircle(dotPaddingLeft3, centerY, 12f, grayPaint);
        } else if (step == 2) {
            canvas.drawCircle(dotPaddingLeft1, centerY, 12f, lightGrayPaint);
            canvas.drawCircle(dotPaddingLeft2, centerY, 12f, grayPaint);
            canvas.drawCircle(dotPaddingLeft3, centerY, 12f, whitePaint);
        }
    }
}
