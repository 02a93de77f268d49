/*
 * Decides, per move, whether the parent may intercept a vertical drag from this plain ScrollView,
 * with the same steps as the nested scroll view in this package. ACTION_DOWN blocks the parent and
 * records the down point and the top state. A mostly vertical upward move releases the parent only
 * when no more content lies below. The choice is applied through
 * requestDisallowInterceptTouchEvent before the scroll view handles the event.
 */
package com.renmeria.styleme.ui.view.draglayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.renmeria.styleme.tools.LogUtils;

public class VerticalScrollView extends ScrollView {

    /**
     * Top state from ACTION_DOWN, set to true by any move that finds the view at its top, and
     * refreshed on ACTION_UP.
     */
    boolean atTop;
    private float downX;
    private float downY;

    /**
     * Uses the platform scroll view style as the default attributes.
     */
    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean allowParentTouchEvent = true;

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

                // Blocks the parent from the start so the first moves reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);

                LogUtils.error("====ACTION_DOWN","downX=" + downX + "downY=" + downY);
                atTop = isAtTop();
                break;

            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from the down point, so they give the direction of the
                // whole drag so far.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if(isAtTop()){
                    atTop = true;
                }
                LogUtils.error("====ACTION_MOVE","ev.getX()=" + ev.getX() + "ev.getY()=" + ev.getY());
                LogUtils.error("====ACTION_MOVE","dx=" + dx + "dy=" + dy);
                // A mostly sideways move keeps the default of true and releases the parent.
                if (Math.abs(dy) > Math.abs(dx)) {
                    boolean atTopW = atTop;
                    LogUtils.error("====ACTION_MOVE isTop","" + atTopW );
                    if (dy > 0) {
                        LogUtils.error("====ACTION_MOVE 下拉"," " );
                        //向下滑动
                        allowParentTouchEvent = isAtTop();
                        if(atTopW){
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
     * With scrollY 800, height 1000 and range 1800, the sum is not below the range, so the view
     * counts as at the bottom.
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

}
