package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The goods-category rows of the mall header, stacked one under another. The mall adds a row per
 * category and clears them before binding again; the whole header scrolls and refreshes with the
 * mall's own RefreshRecylerView.
 */
public class MallRefreshRecylerView extends LinearLayout {

    public MallRefreshRecylerView(Context context) {
        this(context, null);
    }

    public MallRefreshRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
