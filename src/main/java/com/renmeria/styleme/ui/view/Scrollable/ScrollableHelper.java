/*
 * Answers whether the view supplied by the current ScrollableProvider is scrolled to its top, and
 * passes a vertical fling on to that view. The provider is asked for its view on every call rather
 * than the view being stored, so swapping containers through setCurrentScrollableContainer takes
 * effect on the next isAtTop or fling2 call. Each public method picks its behaviour by testing the
 * view's type against AdapterView, ScrollView, RecyclerView and WebView in that order.
 */
package com.renmeria.styleme.ui.view.Scrollable;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableHelper {

    public interface ScrollableProvider {
        public View getScrollableView();
    }
    /**
     * Null until setCurrentScrollableContainer is called; a null provider makes getScrollableView
     * return null, which isAtTop treats as being at the top and fling2 ignores.
     */
    private ScrollableProvider scrollableProvider;

    public void setCurrentScrollableContainer(ScrollableProvider provider) {
        scrollableProvider = provider;
    }

    private View getScrollableView() {
        return scrollableProvider == null ? null : scrollableProvider.getScrollableView();
    }

    /**
     * A missing view counts as at the top, but a view of none of the four handled types throws
     * IllegalStateException rather than returning false.
     */
    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        } else if (scrollableView instanceof AdapterView) {
            return ScrollableHelper.isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return ScrollableHelper.isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return ScrollableHelper.isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return ScrollableHelper.isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    /**
     * Reports top only for a LinearLayoutManager-based list whose first visible adapter position
     * is 0 and whose first child's top edge is at 0, or for one with no children at all; any other
     * layout manager, or a null view, yields false.
     */
    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View topView = recyclerView.getChildAt(0);// 获取可视的第一个view
                // An empty list has no child 0 and counts as at the top; otherwise a first item
                // scrolled up by even one pixel, with top at -1, fails the check.
                if (topView == null || (firstPosition == 0 && topView.getTop() == 0)) {
                    return true;
                }
            } else if (layoutManager instanceof GridLayoutManager) {
                int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View topView = recyclerView.getChildAt(0);// 获取可视的第一个view
                if (topView == null || (firstPosition == 0 && topView.getTop() == 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as for RecyclerView: position 0 with its view's top at 0, or no children at all.
     */
    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstPosition = adapterView.getFirstVisiblePosition();
            View topView = adapterView.getChildAt(0);
            if (topView == null || (firstPosition == 0 && topView.getTop() == 0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // Any scroll offset at or below 0 counts as the top, so a negative overscrolled value also
        // passes.
        if (scrollView != null && scrollView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        if (webView != null && webView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 滑动AbsListView的显示内容
     *
     * @param velocityY 当前滑动速度
     */
    @SuppressLint("NewApi")
    public void fling2(int velocityY, int dx, int dy) {
        // Flings vertically only; no view, or a view of none of the handled types, is left
        // untouched.
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            final AbsListView absListView = ((AbsListView) scrollableView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                // Before Lollipop AbsListView has no fling, so the list is smoothly scrolled
                // instead; AbsListView.smoothScrollBy takes a distance in pixels and a duration in
                // milliseconds, so dx and dy fill those roles here.
                absListView.smoothScrollBy(dx, dy);
            }
        } else if (scrollableView instanceof ScrollView) {
            final ScrollView scrollView = ((ScrollView) scrollableView);
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) scrollableView;
            // Horizontal velocity is 0 so only the vertical axis moves.
            recyclerView.fling(0,velocityY);
        } else if (scrollableView instanceof WebView) {
            final WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocityY);
        }
    }

}
