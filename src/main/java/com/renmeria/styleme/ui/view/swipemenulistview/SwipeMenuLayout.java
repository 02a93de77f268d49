/*
 * Horizontal swipe row built on a Scroller: the row scrolls its own content sideways to uncover a
 * menu laid outside its bounds. Touches are taken from the children once the horizontal move
 * passes the touch slop, and the row then follows the finger. On release the scroller animates to
 * open or closed, and computeScroll applies each step through the clamping scrollTo. The swipe
 * side is read from the nearest SwipeMenuRecyclerView ancestor when the row is attached.
 */
package com.renmeria.styleme.ui.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A row whose first child is its content and whose second child is a menu (a delete button)
 * hidden beside it. While swiping is enabled, a sideways drag uncovers the menu; letting go past
 * half its width leaves it open, otherwise it closes. The side follows the SwipeMenuRecyclerView
 * that holds the row.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeEnable;
    private int direction = SwipeMenuRecyclerView.DIRECTION_LEFT;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Disabling snaps the row closed at once, without animation.
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops at the nearest SwipeMenuRecyclerView ancestor; with none, the row keeps the left
        // direction.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof SwipeMenuRecyclerView) {
                direction = ((SwipeMenuRecyclerView) parent).getSwipeDirection();
                break;
            }
        }
        // A recycled row starts closed.
        scrollTo(0, 0);
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Measured width is 0 before the first measure, which clamps any scroll to 0.
     */
    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            // The menu sits just outside the row, on the side that the swipe uncovers.
            int width = right - left;
            // For example, a 1080-wide row with a 200-wide menu places it at 1080 to 1280 for a
            // left swipe, so scrollX 200 shows it; otherwise it goes at -200 to 0, shown at
            // scrollX -200.
            int menuLeft = direction == SwipeMenuRecyclerView.DIRECTION_LEFT ? width : -menu.getMeasuredWidth();
            menu.layout(menuLeft, menu.getTop(), menuLeft + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable || getMenuView() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    // Stops the list above from taking over the gesture as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable || getMenuView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and so raises scrollX, dragging the content
                // left.
                scrollTo(getScrollX() + (int) (lastX - event.getX()), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Uses integer half width: with a 200-wide menu, a release at scrollX 120 opens
                // and one at 80 closes; scrollTo clamps the target as the scroller runs.
                boolean open = Math.abs(getScrollX()) > getMenuWidth() / 2;
                int target = open ? direction * getMenuWidth() : 0;
                scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Keeps the scroll between closed and fully open.
     */
    @Override
    public void scrollTo(int x, int y) {
        int menuWidth = getMenuWidth();
        int clamped = direction == SwipeMenuRecyclerView.DIRECTION_LEFT
                ? Math.max(0, Math.min(x, menuWidth))
                : Math.min(0, Math.max(x, -menuWidth));
        super.scrollTo(clamped, y);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for another draw so computeScroll runs again until the scroller finishes.
            postInvalidate();
        }
    }
}
