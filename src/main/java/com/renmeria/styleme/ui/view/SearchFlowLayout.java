package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renmeria.styleme.ui.view.flowlayout.TagFlowLayout;

/**
 * The flow of search keywords and circle tags: a TagFlowLayout under the name its layouts use.
 */
public class SearchFlowLayout extends TagFlowLayout {

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
