/*
 * RecyclerView that, on each touch, finds its nearest CoordinatorLayout ancestor and switches it
 * off at the start of a gesture. A down event stops the ancestor from intercepting, takes focus
 * and disables it. Move, up and cancel re-enable it, so the block covers only the down event and
 * the first move.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class NewsRecyclerView extends RecyclerView {

    /**
     * Cached ancestor; it stays null while none is found, so the search repeats on the next event.
     */
    private ViewParent coordinatorParent;

    public NewsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (coordinatorParent == null) {
            coordinatorParent = getParent();
            // walk up the hierarchy until a CoordinatorLayout is found
            if(coordinatorParent!=null&&!(coordinatorParent instanceof CoordinatorLayout)) {
                // Ends either on a CoordinatorLayout or on null at the top of the tree, which
                // keeps the casts below valid.
                while (coordinatorParent != null) {
                    coordinatorParent = coordinatorParent.getParent();
                    if (coordinatorParent != null && coordinatorParent instanceof CoordinatorLayout) {
                        break;
                    }
                }
            }
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (null != coordinatorParent) {
                    // Down is the first event of a gesture, so the ancestor cannot intercept it
                    // before the list sees it.
                    coordinatorParent.requestDisallowInterceptTouchEvent(true);
                    //当RecycleView全局可滚动时决定让CoordinatorParent失效即可
                    NewsRecyclerView.this.requestFocus();
                    ((CoordinatorLayout) coordinatorParent).setEnabled(false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != coordinatorParent) {
                    // The first move already releases the ancestor, so it can intercept the rest
                    // of the gesture again.
                    coordinatorParent.requestDisallowInterceptTouchEvent(false);
                    ((CoordinatorLayout) coordinatorParent).setEnabled(true);
                }
                break;

            default:
                break;
        }
        // Any Throwable from the normal dispatch is printed, and the event is reported as not
        // handled.
        boolean dispatched = false;
        try {
            dispatched = super.dispatchTouchEvent(event);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return dispatched;
    }
}
