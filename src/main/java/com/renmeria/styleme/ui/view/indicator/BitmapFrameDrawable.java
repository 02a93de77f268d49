/*
 * Drawable that animates by stepping an index through a bitmap list on its own schedule. start
 * queues run through the drawable's callback, and each run advances the index and redraws. While
 * running is set, each run also queues the next one, and stop clears the flag and drops the queued
 * run.
 */
package com.renmeria.styleme.ui.view.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.List;

/**
 * Frame animation over a list of bitmaps, each drawn scaled into the bounds for 100 ms. As a
 * progress bar's indeterminate drawable it runs while the bar is shown.
 */
public class BitmapFrameDrawable extends Drawable implements Animatable, Runnable {

    private static final long FRAME_DURATION = 100;

    private final List<Bitmap> frames;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int frame;
    private boolean running;

    public BitmapFrameDrawable(List<Bitmap> frames) {
        this.frames = frames;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames == null || frames.isEmpty()) {
            return;
        }
        // The modulo keeps the index inside the list even if the list shrinks between frames.
        Bitmap bitmap = frames.get(frame % frames.size());
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public void run() {
        // Wraps back to the first frame after the last, so with 3 frames the index goes 0, 1, 2,
        // 0.
        frame = frames == null || frames.isEmpty() ? 0 : (frame + 1) % frames.size();
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
        }
    }

    @Override
    public void start() {
        // The guard keeps a second start from queuing a second chain of runs.
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        // A value of -1 tells the host there is no intrinsic size; otherwise the first frame sets
        // it.
        return frames == null || frames.isEmpty() ? -1 : frames.get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames == null || frames.isEmpty() ? -1 : frames.get(0).getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
