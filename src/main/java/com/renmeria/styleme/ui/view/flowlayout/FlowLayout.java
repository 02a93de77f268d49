package com.renmeria.styleme.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row-wrapping layout of the tag and search flows. It lays its children out as the tag
 * editor's FlowLayout does; the adapters here fill it through TagFlowLayout.
 */
public class FlowLayout extends com.renmeria.styleme.ui.view.tag.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
