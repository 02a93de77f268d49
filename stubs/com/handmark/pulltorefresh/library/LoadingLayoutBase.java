package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the PullToRefresh fork's loading layout, which no registry serves: the header or
 * footer that PullToRefreshBase shows while the user pulls, told of each state of the pull.
 */
public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** The height that a pull must reach to refresh; 0 before the first layout pass. */
    public abstract int getContentSize();

    /** The pull has not yet reached getContentSize(). */
    public abstract void pullToRefresh();

    /** The pull is past getContentSize(): letting go refreshes. */
    public abstract void releaseToRefresh();

    /** How far the pull is, as a share of getContentSize(). */
    public abstract void onPull(float scaleOfLayout);

    /** The refresh is running. */
    public abstract void refreshing();

    /** Back at rest. */
    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
