/*
 * Lets a parent take over a vertical drag from this list only at its ends. Each dispatched event
 * first reads the first and last visible adapter positions from the layout manager. For a
 * staggered grid it takes the lowest and highest across spans. A mostly vertical move then allows
 * parent interception for a downward drag only when the first item is fully shown at the top, and
 * for an upward drag only when the last item is fully shown at the bottom. A layout manager must
 * be set before touch events arrive, or dispatch throws.
 */
package com.renmeria.styleme.ui.view.draglayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalRecyclerView extends RecyclerView {

    /**
     *  1、接管子 view 列表事件，手动进行分发
     *  2、否则子 view 可能独占事件，不会再进行分发
     */
    private float downX;
    private float downY;
    /**
     * The visible range is recomputed at the start of every dispatched event.
     */
    private int lastVisible;
    private int firstVisible;
    /**
     * One slot per span, allocated on first use with the span count at that time.
     */
    private int[] lastPositions;
    private int[] firstPositions;
    private boolean atTop, atBottom;

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(final Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean allowParentTouchEvent = true;
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            throw new RuntimeException(
                    "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        // GridLayoutManager extends LinearLayoutManager, so this branch computes the same values
        // as the next one. A manager of another type leaves the previous values in place.
        if (lm instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) lm).findLastVisibleItemPosition();
            firstVisible = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            firstVisible = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
            if (lastPositions == null) {
                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            // Last positions {7, 9} give 9, and first positions {0, 1} give 0.
            lastVisible = maxOf(lastPositions);
            firstVisible = minOf(firstPositions);
        }

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

                // Blocks the parent from the start so the first moves reach the list; a later move
                // may release it.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > Math.abs(dx)) {
                    // If the first visible position is 0 and the first child's top is 0, the
                    // parent is released. A top of -20 means that item is partly scrolled off, so
                    // the list keeps the drag.
                    if (dy > 0) {
                        //向下滑动，只有当列表滑动到顶部时交给父控件。
                        if (firstVisible == 0 && getChildAt(0).getTop() >= 0) {
                            allowParentTouchEvent = true;
                        }else{
                            allowParentTouchEvent = false;
                        }
                        atTop = allowParentTouchEvent;
                    } else {
                        //向上滑动，只有当列表滑动到底部时交给父控件。
                        int totalItems = lm.getChildCount();
                        int endHasVisibleItems = lm.getItemCount();
                        // An upward drag goes to the parent only when getChildCount() is positive,
                        // lastVisible is at least getItemCount() - 1, and the last child's bottom
                        // lies within the view.
                        if (totalItems > 0 && lastVisible >= (endHasVisibleItems - 1)) {
                            // With height 1200, a last child bottom of 1200 releases the parent,
                            // while 1250 keeps the drag in the list.
                            allowParentTouchEvent = getChildAt(getChildCount() - 1).getBottom() <= getHeight();
                        }else{
                            allowParentTouchEvent = false;
                        }
                        atBottom = allowParentTouchEvent;
                    }
                }
                /**
                 * 如果希望事件分发给父控件的 onTouchEvent 方法进行处理，则应该调用
                 * {@link ViewParent#requestDisallowInterceptTouchEvent(boolean)} 方法，
                 * 其中参数应指定为 false
                 */
                getParent().requestDisallowInterceptTouchEvent(allowParentTouchEvent?false:true);
                break;
        }
        // Every event is passed on, so the list still scrolls while the parent is blocked.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs a non-empty array; returns its largest entry.
     */
    private int maxOf(int[] positions) {
        int maxPosition = positions[0];
        for (int childPosition : positions) {
            maxPosition = childPosition < maxPosition ? maxPosition : childPosition;
        }
        return maxPosition;
    }

    /**
     * Needs a non-empty array; returns its smallest entry.
     */
    private int minOf(int[] positions) {
        int minPosition = positions[0];
        for (int childPosition : positions) {
            minPosition = childPosition < minPosition ? childPosition : minPosition;
        }
        return minPosition;
    }

    /**
     * Jumps to item 0 without animation.
     */
    public void scrollToTop() {
        scrollToPosition(0);
    }
}
