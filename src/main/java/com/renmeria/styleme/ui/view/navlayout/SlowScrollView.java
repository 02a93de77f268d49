/*
 * A ScrollView whose fling starts at four times the given vertical velocity, so a flick carries
 * the content farther than in a plain ScrollView.
 */
package com.renmeria.styleme.ui.view.navlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY*4);
    }

}
