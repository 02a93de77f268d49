package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;

/**
 * Pull-to-refresh RecyclerView: pulling down at the top of the list refreshes it and pulling up
 * at its end loads more, through the OnRefreshListener2. It starts with the app's header and
 * footer loading layouts; screens may set their own.
 */
public class RefreshRecylerView extends PullToRefreshBase<RecyclerView> {

    public RefreshRecylerView(Context context) {
        this(context, null);
    }

    public RefreshRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderLayout(new HeaderLoadingLayout(context));
        setFooterLayout(new FooterLoadingLayout(context));
    }

    /**
     * The list gets no attributes of this view, so it doesn't take over its id.
     */
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }
}
