/*
 * ViewPager that advances itself on a timer run by a Handler on the thread that builds the view. A
 * single Runnable reposts itself after each turn, startAutoScroll and stopAutoScroll add and
 * remove it, and touch events hold the timer back for a gesture.
 */
package com.renmeria.styleme.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner's ViewPager. While auto-scrolling it turns to the next page at each interval; a touch
 * pauses that until the finger lifts. BannerPageListener wraps the ends around.
 */
public class BannerViewPager extends ViewPager {

    private final Handler handler = new Handler();
    private long interval = 3000L;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the last, so with 4 pages page 3 goes to 0. With no adapter or
            // one page the task stops reposting, and only startAutoScroll or a lifted finger posts
            // it again.
            if (autoScroll && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from stacking several chains of turns.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch cancels the pending turn, and the release reposts it a full interval
            // later.
            handler.removeCallbacks(scrollTask);
        } else if (autoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            handler.postDelayed(scrollTask, interval);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
