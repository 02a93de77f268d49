/*
 * Stacks two full-size children, the first above the second, and lets a vertical drag slide
 * between them like two pages. ViewDragHelper moves whichever child is touched, and syncViews
 * shifts the other so the two stay exactly dragRange apart. On release, releaseView settles the
 * dragged child either a full page away or back to 0, and it calls OnNextPageListener when the
 * first page is pushed up. Touches are taken from the children only when the gesture detector sees
 * a mostly vertical scroll and the helper also wants the event. Exactly two children must be
 * present, read in onFinishInflate, before layout or touch.
 */
package com.renmeria.styleme.ui.view.draglayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.styleme.tools.LogUtils;

@SuppressLint("NewApi")
public class DragLayout extends ViewGroup {

    /**
     * A sensitivity of 1.0 keeps the helper's normal touch slop. DragCallback decides which child
     * moves and how far.
     */
    private final ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.f, new DragCallback());

    private View topView;
    private View bottomView;

    /**
     * The first child's measured height, set when it lays out at top 0. The second child sits this
     * far below the first.
     */
    private int dragRange;

    /**
     * The first child's top when the current gesture began, read on ACTION_DOWN. releaseView uses
     * it to tell which page the drag started from.
     */
    private int initialTop;

    private GestureDetectorCompat gestureDetector;
    private OnNextPageListener nextPageListener;

    public interface OnNextPageListener {
        void onNextPage();
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper.setEdgeTrackingEnabled(8);
        gestureDetector = new GestureDetectorCompat(context, new ScrollGestureListener());
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Counts the scroll as vertical when it moved more up or down than sideways since the
            // previous event. This value is what gestureDetector.onTouchEvent returns to the
            // intercept check.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    @Override
    protected void onFinishInflate() {
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * With dragRange 1000, dragging the first child to top -300 moves the second child to 700.
     * Dragging the second child to 400 moves the first child to -600.
     */
    private void syncViews(int changedView, int top) {
        int offset;
        if (changedView == 1) {
            offset = topView.getTop() + dragRange - bottomView.getTop();
            bottomView.offsetTopAndBottom(offset);

        } else if (changedView == 2) {
            offset = bottomView.getTop() - dragRange - topView.getTop();
            topView.offsetTopAndBottom(offset);
        }
        // Redraws so both shifted children show in their new places.
        this.invalidate();
    }

    private void releaseView(View releasedChild, float yvel) {
        int finalTop;

        if (releasedChild == topView) {
            // The first child goes up a full page on an upward fling faster than 50 pixels per
            // second, or when a drag that began at rest lifted it more than 50 pixels. Otherwise
            // it returns to 0.
            if (yvel < -50 || (initialTop == 0 && topView.getTop() < -50)) {
                finalTop = -dragRange;
                if (nextPageListener != null) {
                    nextPageListener.onNextPage();
                }
            } else {
                finalTop = 0;
            }
        } else {
            // The second child goes back down by dragRange on a downward fling, or when the drag
            // began with the first page fully up and moved it more than 50 pixels down. Otherwise
            // it settles at 0, filling the view.
            if (yvel > 50 || (initialTop == -dragRange && releasedChild.getTop() > 50)) {
                finalTop = dragRange;
            } else {
                finalTop = 0;
            }
        }

        // This call only starts the settle. computeScroll then advances it frame by frame, and
        // each step moves the other child through onViewPositionChanged.
        if (dragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
            android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean dragGesture = false;
        LogUtils.error("====onInterceptTouchEvent", "frameView1.getBottom()=" + topView.getBottom() + "frameView1.getTop()=" + topView.getTop());
        // While the first child is partly off the top, between the two pages, touches stay with
        // the children.
        if(topView.getBottom() > 0 && topView.getTop() < 0){
            LogUtils.error("====onInterceptTouchEvent", " =false");
            return false;
        }
        // Both the detector and the helper are fed every event before their results are combined,
        // so each keeps a full view of the gesture.
        boolean verticalGesture = gestureDetector.onTouchEvent(ev);
        boolean interceptTap = false;
        try {
            interceptTap = dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
        }

        // The helper also gets ACTION_DOWN here so it knows where the gesture started. The first
        // child's top is recorded at the same moment.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.processTouchEvent(ev);
            initialTop = topView.getTop();
        }
        dragGesture = interceptTap && verticalGesture;
        return dragGesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
        }
        // Returns true so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A top of 0 is taken as the first page at rest: both children fill the area and the
        // second is pushed down by dragRange. Any other top keeps the positions reached by
        // dragging.
        if(topView.getTop() == 0){
            topView.layout(0, 0, r - l, b - t);
            bottomView.layout(0, 0, r - l, b - t);
            dragRange = topView.getMeasuredHeight();
            bottomView.offsetTopAndBottom(dragRange);
        } else{
            topView.layout(0, topView.getTop(), r - l, topView.getBottom());
            bottomView.layout(0, bottomView.getTop(), r - l, bottomView.getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMeasureExactSpec = measureDimension(desiredWidth, widthMeasureSpec, 0);
        int heightMeasureExactSpec = measureDimension(desiredHeight, heightMeasureSpec, 0);
        setMeasuredDimension(widthMeasureExactSpec, heightMeasureExactSpec);
    }

    /**
     * AT_MOST 500 with desiredSize 600 yields 500 flagged as too small. EXACTLY 500 yields 500,
     * and UNSPECIFIED keeps desiredSize. onMeasure passes the spec's own size as desiredSize, so
     * its result equals the spec size.
     */
    public static int measureDimension(int desiredSize, int measureSpec, int childMeasuredState) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < desiredSize) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                }
                break;
            default:
                break;
        }
        result |= childMeasuredState & MEASURED_STATE_MASK;
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child may be captured by any pointer.
            return true;
        }

        @Override
        public void onViewPositionChanged(View capturedChild, int left, int top, int dx, int dy) {
            int changedView = 1;
            if (capturedChild == bottomView) {
                changedView = 2;
            }
            syncViews(changedView, top);
        }

        /**
         * Keeps the first child at or above top 0 and the second at or below it. With the second
         * child at top 0 and a proposed top of 90, the result is 0 + 90 / 3 = 30.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int newTop = top;
            if (child == topView) {
                if (newTop > 0) {
                    newTop = 0;
                }
            } else if (child == bottomView && newTop < 0) {
                newTop = 0;
            }
            // the dragged view follows only a third of the finger movement
            return child.getTop() + (newTop - child.getTop()) / 3;
        }

        /**
         * A positive range lets the helper treat vertical motion as a drag. The real limits come
         * from clampViewPositionVertical.
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            return 1;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            releaseView(releasedChild, yvel);
        }
    }

    public void setNextPageListener(OnNextPageListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    /**
     * Runs the release logic on the first child as if a slow downward drag had ended.
     */
    public void resetPosition() {
        releaseView(topView, 1.f);
    }

}
