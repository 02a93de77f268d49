/*
 * A tab row with a fixed margin on each side, equal-width labels between the margins, and a short
 * line under the selected label. onSizeChanged divides the width minus both margins into slots,
 * sets the line to a third of a slot and places it under tab 0. dispatchDraw draws the line at
 * indicatorOffset and colors the label it works back from that offset. A click moves the offset to
 * that tab, redraws, and calls the listener from setSupperOnItemClickListener without a null
 * check.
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

import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.view.swipemenulistview.OnItemClickListener;

import java.util.ArrayList;

public class SimpleViewPagerIndicator extends LinearLayout {
    /**
     * The starting indicator color, which setIndicatorColor replaces for the line and the selected
     * tab's text.
     */
    private static final int DEFAULT_INDICATOR_COLOR = Color.rgb(0xff, 0x0b, 0x0b);
    /**
     * setIndicatorColor replaces this for both the line and the selected label.
     */
    private int indicatorColor = DEFAULT_INDICATOR_COLOR;
    private String[] titles;
    private int tabCount;
    private Paint indicatorPaint = new Paint();
    private ArrayList<TextView> tabViews;
    private float indicatorOffset;
    /**
     * Set in onSizeChanged to a third of itemWidth, using integer division.
     */
    private int indicatorWidth; //指标的宽度
    private int itemWidth;//每个间隔的宽度
    /**
     * 40.5 dp converted to pixels while the fields are initialized. It is used as the width of
     * each spacer and is subtracted twice from the total width.
     */
    private int sideMargin = ScreenUtils.dipToPx(getContext(),40.5f);  //两边的间距

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }


    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorPaint.setColor(indicatorColor);
        // Both calls set the same default color, so the paint starts at DEFAULT_INDICATOR_COLOR.
        indicatorPaint.setColor(Color.rgb(0xff, 0x0b, 0x0b));
        indicatorPaint.setStrokeWidth(9);
        tabViews = new ArrayList<TextView>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (tabCount == 0) {
            return;
        }
        itemWidth = (w - sideMargin * 2) / tabCount;
        indicatorWidth = itemWidth / 3;
        indicatorOffset = sideMargin + indicatorWidth;  //初始，最左端为位置偏移量0的指标位置
    }

    /**
     * The titles replace the current tabs. The slot sizes change only at the next onSizeChanged,
     * and tabCount must be set before that happens.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        this.tabCount = titles.length;
        buildTabs();
    }

    /**
     * Changes the color of both the line and the selected label; invalidate lets dispatchDraw
     * apply it.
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
        canvas.translate(indicatorOffset, getHeight() - 2);
        canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);

        canvas.restore();

        // This reverses the click formula. With the example numbers, clicking tab 2 sets the
        // offset to 120 + 560 + 93 = 773, and (773 - 120 - 93) / 280 = 2.
        int curIndex = (int) ((indicatorOffset - sideMargin - indicatorWidth) / itemWidth);
        for (int i = 0; i < tabViews.size(); i++) {
            if (curIndex == i) {
                tabViews.get(i).setTextColor(indicatorColor);
            } else {
                // Unselected labels get the same color the labels are built with.
                tabViews.get(i).setTextColor(0xff323232);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void buildTabs() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        tabViews.clear();
        int tabCount = titles.length;
        // The weights add up to tabCount, one per label. After the two fixed spacers take their
        // space, each label gets (width - 2 × sideMargin) / tabCount, which matches itemWidth.
        setWeightSum(tabCount);

        View first = new View(getContext());
        // The spacer width equals sideMargin, so the labels start where onSizeChanged expects.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sideMargin, ViewGroup.LayoutParams.MATCH_PARENT);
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
            tabTextView.setTextColor(0xff323232);
            tabTextView.setText(titles[i]);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            tabTextView.setLayoutParams(tabLp);
            // The tag holds the tab index for the shared click code.
            tabTextView.setTag(i);
            tabTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The line moves into the middle third of the clicked slot, using the same
                    // offsets onSizeChanged gives tab 0.
                    indicatorOffset = sideMargin + itemWidth * (Integer)v.getTag() + indicatorWidth;
                    invalidate();
                    itemClickListener.onItemClick((Integer) v.getTag());

                }
            });
            addView(tabTextView);

            tabViews.add(tabTextView);
        }

        View last = new View(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(sideMargin, ViewGroup.LayoutParams.MATCH_PARENT);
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
