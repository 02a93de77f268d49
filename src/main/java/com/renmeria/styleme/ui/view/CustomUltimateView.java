package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * The UltimateRecyclerView (pull to refresh, load more, header) of the message and follower
 * lists, under the name their layouts use.
 */
public class CustomUltimateView extends UltimateRecyclerView {

    public CustomUltimateView(Context context) {
        super(context);
    }

    public CustomUltimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomUltimateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
