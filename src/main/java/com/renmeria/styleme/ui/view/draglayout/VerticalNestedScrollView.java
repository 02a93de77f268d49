/*
 * Decides, move by move, whether the parent may take over a vertical drag from this nested scroll
 * view. ACTION_DOWN blocks the parent and records the down point and whether the content is at its
 * top. A mostly vertical downward move lets the parent intercept only at the top, and an upward
 * move only at the bottom; otherwise the parent stays blocked. Every event then goes on to the
 * normal scroll handling.
 */
package com.renmeria.styleme.ui.view.draglayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renmeria.styleme.tools.LogUtils;

public class VerticalNestedScrollView extends NestedScrollView {

    /**
     * Top state taken at ACTION_DOWN, set to true by any move that finds the view at its top, and
     * refreshed on ACTION_UP.
     */
    boolean atTop;  //顶部
    private float downX;
    private float downY;

    public VerticalNestedScrollView(Context context) {
        super(context);
    }

    public VerticalNestedScrollView(Context context,  AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean allowParentTouchEvent = true;

        // Other actions, such as ACTION_CANCEL, change no state here.
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

                // Blocks the parent from the start so the first moves reach this view; a later
                // move may release it.
                getParent().requestDisallowInterceptTouchEvent(true);

                LogUtils.error("====ACTION_DOWN","downX=" + downX + "downY=" + downY);
                atTop = isAtTop();

                break;

            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from the down point, not the previous move, so the
                // direction is that of the whole drag so far.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if(isAtTop()){
                    atTop = true;
                }
                LogUtils.error("====ACTION_MOVE","ev.getX()=" + ev.getX() + "ev.getY()=" + ev.getY());
                LogUtils.error("====ACTION_MOVE","dx=" + dx + "dy=" + dy);
                // A mostly sideways move keeps the default of true, which releases the parent.
                if (Math.abs(dy) > Math.abs(dx)) {
                    boolean atTopW = atTop;
                    LogUtils.error("====ACTION_MOVE isTop","" + atTopW );
                    if (dy > 0) {
                        LogUtils.error("====ACTION_MOVE 下拉"," " );
                        //向下滑动
                        allowParentTouchEvent = isAtTop();
                        // atTop is set whenever isAtTop() is true, so a downward drag keeps the
                        // parent blocked only until the top is reached.
                        if(!atTopW){
                            allowParentTouchEvent = false;
                        }
                    } else {
                        LogUtils.error("====ACTION_MOVE 上拉"," " );
                        //向上滑动，只有当滑动到底部时交给父控件。
                        allowParentTouchEvent = isAtBottom();
                    }
                }

                /**
                 * 如果希望事件分发给父控件的 onTouchEvent 方法进行处理，则应该调用
                 * {@link ViewParent#requestDisallowInterceptTouchEvent(boolean)} 方法，
                 * 其中参数应指定为 false
                 */
                LogUtils.error("====ACTION_MOVE","allowParentTouchEvent=" + allowParentTouchEvent);
                LogUtils.error("====ACTION_MOVE","!allowParentTouchEvent=" + !allowParentTouchEvent);
                // Passes true, blocking the parent, whenever the parent is not allowed the event.
                getParent().requestDisallowInterceptTouchEvent(allowParentTouchEvent?false:true);

                break;

            case MotionEvent.ACTION_UP:
                atTop = isAtTop();
                break;

        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * From API 14 on, this asks whether the view can still scroll up. Before that, it checks that
     * the scroll offset is 0 or less.
     */
    @SuppressLint("NewApi")
    public boolean isAtTop() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 14) {
            if (canScrollVertically(-1)) {
                result = false;
            }
        } else {
            if (getScrollY() > 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * With scrollY 800, height 1000 and scroll range 1800, the sum 1800 is not below the range, so
     * the view counts as at the bottom.
     */
    public boolean isAtBottom() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 14) {
            if (canScrollVertically(1)) {
                result = false;
            }
        } else {
            if (getScrollY() + getHeight() < computeVerticalScrollRange()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Jumps to the top without animation.
     */
    public void resetScroll() {
        scrollTo(0, 0);
    }

}
