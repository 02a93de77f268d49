/*
 * A horizontal row of equal-width tab labels built from a title array, with a colored line and a
 * recolored label marking the selected tab. setTitles builds the children, and onSizeChanged
 * divides the width into tab slots. dispatchDraw reads indicatorOffset both to place the line and
 * to choose which label gets indicatorColor. Clicking a label moves indicatorOffset to that tab,
 * redraws, and passes the tab index to the listener set with setSupperOnItemClickListener. The
 * click code calls that listener without a null check, so it has to be set before any tab is
 * clicked.
 */
package com.renmeria.styleme.ui.view.navlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.ui.view.swipemenulistview.OnItemClickListener;

import java.util.ArrayList;

/**
 * 通用viewpager指标
 */
public class Simple2ViewPagerIndicator extends LinearLayout {
    /**
     * The selected tab's text is drawn in this color in dispatchDraw. The paint copies it in the
     * constructor and in setIndicatorColor.
     */
    private int indicatorColor = 0xffed4048;
    /**
     * The titles last given to setTitles; buildTabs creates one label per entry.
     */
    private String[] titles;
    /**
     * This count is kept so onSizeChanged can divide the width; it stays 0 until setTitles is
     * called.
     */
    private int tabCount;
    private Paint indicatorPaint = new Paint();
    /**
     * The labels in title order, so a list position equals the tab index stored in the label's
     * tag.
     */
    private ArrayList<TextView> tabViews;
    /**
     * The x position of the line's left end within this layout. A click sets it to itemWidth times
     * the tab index, so tab 2 with 360 px slots gives 720.
     */
    private float indicatorOffset;
    private int itemWidth;//每个间隔的宽度


    public Simple2ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth(9);
        tabViews = new ArrayList<TextView>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (tabCount == 0) {
            return;
        }
        // Each tab slot is an equal share of the full width, e.g. 1080 px over 3 titles gives 360
        // px. Before setTitles tabCount is 0 and the width is not taken.
        itemWidth = w / tabCount;

    }

    /**
     * This replaces any existing tabs. itemWidth is not recomputed here, only on the next size
     * change.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        this.tabCount = titles.length;
        buildTabs();
    }

    /**
     * The new color applies both to the line paint and to the selected label's text, which
     * dispatchDraw sets again after invalidate.
     */
    public void setIndicatorColor(int c) {
        indicatorColor = c;
        indicatorPaint.setColor(c);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // The line is drawn 2 px above the bottom edge and is one slot wide.
        canvas.translate(indicatorOffset, getHeight() - 2);
        canvas.drawLine(0, 0, itemWidth, 0, indicatorPaint);

        canvas.restore();

        // The selected index is worked back from the offset, e.g. 720 / 360 = 2. Each draw then
        // sets that label to indicatorColor and all others to gray.
        int curIndex = (int) (indicatorOffset / itemWidth);
        for (int i = 0; i < tabViews.size(); i++) {
            if (curIndex == i) {
                tabViews.get(i).setTextColor(indicatorColor);
            } else {
                tabViews.get(i).setTextColor(0xff969696);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Rebuilds the children from scratch: a transparent spacer, one label per title, then a second
     * spacer.
     */
    private void buildTabs() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        tabViews.clear();
        int tabCount = titles.length;
        // Each label has weight 1, so the weight sum equals the tab count and the labels split the
        // space the two spacers leave.
        setWeightSum(tabCount);

        View first = new View(getContext());
        // The spacer takes whatever itemWidth holds when buildTabs runs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        first.setLayoutParams(lp);
        first.setBackgroundColor(Color.TRANSPARENT);
        addView(first);

        TextView tabTextView;
        LayoutParams tabLp;
        for (int i = 0; i < tabCount; i++) {
            tabTextView = new TextView(getContext());
            tabLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            tabLp.weight = 1.0f;
            tabTextView.setGravity(Gravity.CENTER);
            tabTextView.setTextColor(0xff969696);
            tabTextView.setText(titles[i]);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            tabTextView.setLayoutParams(tabLp);
            // The tag holds the tab index, so the one click code can tell which tab was hit.
            tabTextView.setTag(i);
            tabTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    indicatorOffset = itemWidth * (Integer)v.getTag();
                    invalidate();
                    itemClickListener.onItemClick((Integer)v.getTag());
                }
            });
            addView(tabTextView);

            tabViews.add(tabTextView);
        }

        View last = new View(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        last.setLayoutParams(lp1);
        last.setBackgroundColor(Color.TRANSPARENT);
        addView(last);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    public void setSupperOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
