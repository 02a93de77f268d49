/*
 * A ScrollView with the three usual view constructors, each handing its arguments straight to
 * ScrollView so layouts can inflate it; it adds no behaviour of its own.
 */
package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the news group screen, which holds a ScrollRecyclerView.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
