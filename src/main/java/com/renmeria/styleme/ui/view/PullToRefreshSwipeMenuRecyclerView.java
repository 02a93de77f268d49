/*
 * Pull-to-refresh container around a SwipeMenuRecyclerView, so rows can be swiped open while the
 * list still refreshes by pulling. Both constructors end in the two-argument one, which swaps in
 * the app's header and footer loading layouts once the base class is built.
 */
package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmeria.styleme.ui.view.swipemenulistview.SwipeMenuRecyclerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;

/**
 * Pull-to-refresh list of swipeable rows: RefreshRecylerView's behaviour around a
 * SwipeMenuRecyclerView.
 */
public class PullToRefreshSwipeMenuRecyclerView extends PullToRefreshBase<SwipeMenuRecyclerView> {

    public PullToRefreshSwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderLayout(new HeaderLoadingLayout(context));
        setFooterLayout(new FooterLoadingLayout(context));
    }

    @Override
    protected SwipeMenuRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The list is built without attrs, so it takes neither the container's id nor its styling.
        SwipeMenuRecyclerView recyclerView = new SwipeMenuRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }
}
