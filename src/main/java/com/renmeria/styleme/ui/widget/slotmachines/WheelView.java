/*
 * Draws wheel rows itself instead of holding them as child views: onDraw asks the adapter for each
 * row near currentItem, lays it out one row high and paints it shifted by scrollingOffset, with
 * two lines around the centre row. Drags go through scrollBy and spins through spinTo's animator;
 * both move scrollingOffset and step currentItem each time a row is passed. Every change of
 * currentItem goes through changeCurrentItem, which calls onCurrentItemChanged only when the value
 * really differs. The row height comes from measuring row 0 once and stays cached until
 * setViewAdapter resets it.
 */
package com.renmeria.styleme.ui.widget.slotmachines;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.renmeria.styleme.ui.widget.slotmachines.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows from an AbstractWheelAdapter, showing the current row, or as many rows
 * around it as setVisibleItems asks for. While enabled, a vertical drag turns it row by row; spinTo turns it on its own, like a slot
 * machine reel, and stops on a given row. A cyclic wheel wraps from its last row to its first.
 */
public class WheelView extends View {

    /**
     * One row is shown until setVisibleItems asks for more.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 1;

    /**
     * Never attached to a window; it is only the parent argument handed to the adapter when rows
     * are made.
     */
    private final LinearLayout itemsParent;
    /**
     * Indexed by drawing slot, so each position around the centre reuses the view it had last
     * frame.
     */
    private final List<View> cachedViews = new ArrayList<View>();
    private final Paint linePaint = new Paint();
    private AbstractWheelAdapter adapter;
    /**
     * Index of the row at the centre.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    /**
     * Zero means not yet measured.
     */
    private int itemHeight;
    /** How far the rows are drawn below their rest position, in pixels. */
    private float scrollingOffset;
    /**
     * Y of the previous touch event, so each move scrolls only by the new distance.
     */
    private float lastTouchY;
    /**
     * Kept so a new spin or a touch can cancel the running one.
     */
    private ValueAnimator spinAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0x33000000);
        // A one-dp line for the centre row's borders.
        linePaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // The current row is kept when the new adapter still has it, else the first row is used;
        // no listener is told of this reset.
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        // Cached views and height belong to the old adapter, so they are dropped.
        cachedViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Turns straight to index, which a cyclic wheel wraps into range and any other wheel clamps.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo wraps negatives too: with 10 rows, -3 becomes 7 and 23 becomes 3.
            index = ((index % count) + count) % count;
        } else {
            // With 10 rows, -3 becomes 0 and 23 becomes 9.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Any drag or spin offset is cleared so the new row sits exactly in the centre.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        // Setting the same row again does not call onCurrentItemChanged.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            onCurrentItemChanged(old, index);
        }
    }

    /**
     * Called each time the current row changes, by a drag, a spin or setCurrentItem.
     */
    protected void onCurrentItemChanged(int oldValue, int newValue) {
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // onDraw paints visibleItems / 2 + 1 rows on each side of the centre, so odd counts such
        // as 3 or 5 show the current row in the middle.
        visibleItems = count;
        requestLayout();
    }

    /**
     * Spins forward through at least minCycles turns of itemsPerCycle rows and stops on index,
     * slowing down over duration milliseconds.
     */
    public void spinTo(int index, int minCycles, int itemsPerCycle, int duration) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        final int start = currentItem;
        // The target is wrapped into range the same way a cyclic setCurrentItem does.
        final int target = ((index % count) + count) % count;
        // Rows to travel: full cycles plus the forward distance to the target. With 10 rows, start
        // 7, target 2, 3 cycles of 10: (2 - 7) % 10 = -5, +10 gives 5, so 35 steps, ending on (7 +
        // 35) % 10 = 2. When itemsPerCycle is not a multiple of the row count, the animation stops
        // elsewhere and the end listener moves to the target.
        int steps = minCycles * itemsPerCycle + ((target - start) % count + count) % count;
        final int rowHeight = getItemHeight();
        // The animated value is the distance travelled in pixels.
        spinAnimator = ValueAnimator.ofFloat(0f, steps * rowHeight);
        spinAnimator.setDuration(duration);
        // Decelerating makes the wheel slow down as it nears the target.
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float distance = (Float) animation.getAnimatedValue();
                // Whole rows passed so far: with 40 px rows, 130 px gives 3 rows and a 10 px
                // remainder.
                int passed = (int) (distance / rowHeight);
                // The row count is read again on every frame and the index wraps at the end, so a
                // spin always runs forward through the rows.
                changeCurrentItem(((start + passed) % getItemsCount() + getItemsCount()) % getItemsCount());
                // The remainder is negative so the rows move upward and the next ones come in from
                // below, as a drag upward does in scrollBy.
                scrollingOffset = -(distance - passed * rowHeight);
                invalidate();
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // keeps a cancelled spin from jumping to its target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Snaps to the target and clears the leftover offset.
                    setCurrentItem(target);
                }
            }
        });
        spinAnimator.start();
    }

    private int getItemHeight() {
        // Row 0 is measured without limits once and its height reused for every row.
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = adapter.getItemView(0, null, itemsParent);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        // Falls back to 40 dp when there are no rows or row 0 measures zero high.
        if (itemHeight <= 0) {
            itemHeight = dp(40);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least 60 dp wide, or row 0's natural width when that is wider.
        int width = dp(60);
        if (getItemsCount() > 0) {
            View view = adapter.getItemView(0, null, itemsParent);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, view.getMeasuredWidth());
        }
        // Wanted height is visibleItems rows: 3 rows of 40 px ask for 120 px unless the parent's
        // spec decides otherwise.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int rowHeight = getItemHeight();
        // Top edge of the centre row, which is placed in the middle of the view.
        float centerTop = (getHeight() - rowHeight) / 2f;
        // One extra row on each side of the visible ones, so rows sliding in during a scroll are
        // painted too: 3 visible rows give slots -2 to 2.
        int half = visibleItems / 2 + 1;
        for (int slot = -half; slot <= half; slot++) {
            int index = currentItem + slot;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            int cacheSlot = slot + half;
            // The cache grows with nulls as needed; a null tells the adapter to make a new view.
            while (cachedViews.size() <= cacheSlot) {
                cachedViews.add(null);
            }
            View view = adapter.getItemView(index, cachedViews.get(cacheSlot), itemsParent);
            cachedViews.set(cacheSlot, view);
            // Each row is forced to the view's width and the shared row height before drawing.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), rowHeight);
            canvas.save();
            // Row slot is drawn at centerTop + slot * rowHeight, shifted by the current scroll
            // offset.
            canvas.translate(0, centerTop + slot * rowHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Lines along the top and bottom edges of the centre row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel does not consume touches, so they go to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running spin, and its end listener then skips the jump to the
                // target.
                if (spinAnimator != null) {
                    spinAnimator.cancel();
                }
                lastTouchY = event.getY();
                // Stops the parent from taking the vertical drag while the wheel is being turned.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            // Up, cancel and any other action land here.
            default:
                // Lets go on the nearest row.
                scrollingOffset = 0;
                // scrollBy keeps the offset within half a row of the current row, so clearing it
                // settles on the nearest row.
                invalidate();
                return true;
        }
    }

    /**
     * Moves the rows down by dy pixels; each full row passed changes the current row.
     */
    private void scrollBy(float dy) {
        int rowHeight = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += dy;
        // While the rows are more than half a row down, the row above becomes current. With 40 px
        // rows, a 50 px drag down gives 50 > 20, so the offset becomes 10 and the index goes back
        // one.
        while (scrollingOffset > rowHeight / 2f) {
            // A non-cyclic wheel at its first row stops there, with the pull capped at half a row.
            if (!cyclic && currentItem == 0) {
                scrollingOffset = Math.min(scrollingOffset, rowHeight / 2f);
                break;
            }
            scrollingOffset -= rowHeight;
            // Adding count before the modulo wraps row 0 to the last row.
            changeCurrentItem((currentItem - 1 + count) % count);
        }
        // The same rule upward: past half a row up, the row below becomes current.
        while (scrollingOffset < -rowHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                // A non-cyclic wheel at its last row caps the pull at half a row.
                scrollingOffset = Math.max(scrollingOffset, -rowHeight / 2f);
                break;
            }
            scrollingOffset += rowHeight;
            changeCurrentItem((currentItem + 1) % count);
        }
        invalidate();
    }
}
