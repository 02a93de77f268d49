package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the PullToRefresh fork's container, which no registry serves: a vertical container
 * that holds a header loading layout, the refreshable view that a subclass creates, and a footer
 * loading layout. Pulling down while the refreshable view is at its start, or up while it is at
 * its end, opens the header or the footer by half the finger's travel; letting go once it is open
 * to its content size refreshes and calls the listener, otherwise it closes again.
 * onRefreshComplete closes it. The mode says which of the two pulls are on (both by default).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;
    private static final int DEFAULT_CONTENT_SIZE_DP = 60;

    private final T refreshableView;
    private final int touchSlop;
    private LoadingLayoutBase headerLayout;
    private LoadingLayoutBase footerLayout;
    private OnRefreshListener2<T> listener;
    private Mode mode = Mode.BOTH;
    private boolean scrollingWhileRefreshingEnabled = true;

    /** The layout being pulled open or refreshing, or null at rest. */
    private LoadingLayoutBase pulled;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Creates the view that this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its start, so that a pull down may begin. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** Whether the refreshable view shows its end, so that a pull up may begin. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setHeaderLayout(LoadingLayoutBase layout) {
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        headerLayout = layout;
        super.addView(layout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.reset();
    }

    public void setFooterLayout(LoadingLayoutBase layout) {
        if (footerLayout != null) {
            removeView(footerLayout);
        }
        footerLayout = layout;
        super.addView(layout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.reset();
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    /** Ends a refresh: the header or footer closes and is reset. */
    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            close();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshingEnabled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                return beginPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    /** Starts a pull when the finger has travelled dy from where it went down and the mode and the
     * refreshable view allow it. */
    private boolean beginPull(float dy) {
        if (dy > touchSlop && headerLayout != null && mode.permitsPullFromStart() && isReadyForPullStart()) {
            pulled = headerLayout;
        } else if (-dy > touchSlop && footerLayout != null && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pulled = footerLayout;
        }
        return pulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshingEnabled;
        }
        // Reached when the refreshable view doesn't take the touch itself.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = null;
            return mode != Mode.DISABLED;
        }
        if (pulled == null && (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !beginPull(ev.getY() - downY))) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float travel = (pulled == headerLayout ? ev.getY() - downY : downY - ev.getY()) / FRICTION;
                int size = Math.max(0, Math.round(travel));
                setOpenSize(pulled, size);
                pulled.onPull(size / (float) contentSize(pulled));
                if (size >= contentSize(pulled)) {
                    pulled.releaseToRefresh();
                } else {
                    pulled.pullToRefresh();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (pulled.getLayoutParams().height >= contentSize(pulled)) {
                    startRefresh();
                } else {
                    close();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                close();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        setOpenSize(pulled, contentSize(pulled));
        pulled.refreshing();
        if (listener != null) {
            if (pulled == headerLayout) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void close() {
        if (pulled != null) {
            setOpenSize(pulled, 0);
            pulled.reset();
            pulled = null;
        }
    }

    private int contentSize(LoadingLayoutBase layout) {
        int size = layout.getContentSize();
        if (size <= 0) {
            size = Math.round(DEFAULT_CONTENT_SIZE_DP * getResources().getDisplayMetrics().density);
        }
        return size;
    }

    private static void setOpenSize(View layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = height;
        layout.setLayoutParams(lp);
    }
}
