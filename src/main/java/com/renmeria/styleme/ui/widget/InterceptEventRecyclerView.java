/*
 * RecyclerView that gives up horizontal drags. During a move, when the horizontal distance from
 * the last reference point exceeds the vertical one, it declines to intercept without consulting
 * RecyclerView. Otherwise it moves the reference point and lets RecyclerView decide.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renmeria.styleme.tools.LogUtils;

/**
 * 拦截recyclerView的事件
 */
public class InterceptEventRecyclerView extends RecyclerView {
    private float currentX;
    private float currentY;
    private float downX;
    private float downY;

    public InterceptEventRecyclerView(Context context) {
        super(context);
    }

    public InterceptEventRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptEventRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                float deltaX = (currentX - downX);
                float deltaY = (currentY - downY);
                LogUtils.debug("InterceptEventRecyclerView", "deltaX = " + deltaX + "deltaY = " + deltaY);
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Example: down at (100, 100), move to (130, 110): deltaX 30 beats deltaY 10,
                    // so the event is left to the child views.
                    return false;
                } else {
                    // Resetting the reference makes each later move compare only the step since
                    // the last vertical one.
                    downX = currentX;
                    downY = currentY;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
