package com.renmeria.styleme.ui.view.swipemenulistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of rows that hold a SwipeMenuLayout. The swipe direction applies to every row:
 * DIRECTION_LEFT (1) swipes left to uncover a menu on the right, DIRECTION_RIGHT (-1) swipes right
 * to uncover one on the left.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private int swipeDirection = DIRECTION_LEFT;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    int getSwipeDirection() {
        return swipeDirection;
    }
}
