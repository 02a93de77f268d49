/*
 * Fades and shrinks each ViewPager page's text and frame by distance from the centre. Position 0
 * shows both at full size and opacity. At ±1 and beyond, the text is hidden and both are scaled to
 * 0.5 wide and 0.84 tall, with the frame kept at 0.75 alpha.
 */
package com.renmeria.styleme.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;

public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {

        // Every page must contain both ids, or the setters below throw on null.
        TextView text = (TextView) view.findViewById(R.id.template_tv);
        FrameLayout fl = (FrameLayout) view.findViewById(R.id.template_fl);
        //在现在时刻position  <-1和1   即两边,
        if (position < -1) {
            text.setAlpha(0);
            text.setScaleX(0.5f);
            text.setScaleY(0.84f);

            fl.setAlpha(0.75f);
            fl.setScaleX(0.5f);
            fl.setScaleY(0.84f);
        } else if (position <= 1) {
            // Left and right mirror each other through 1 + position and 1 − position; at −0.5 the
            // text gets alpha 0.5 and scale 0.75 by 0.92, and the frame gets alpha 0.875.
            if (position < 0) {
                text.setAlpha(1f + position);
                text.setScaleX(0.5f + 0.5f * (1f + position));
                text.setScaleY(0.84f + 0.16000003f * (1f + position));

                fl.setAlpha(0.75f + 0.25f * (1f + position));
                fl.setScaleX(0.5f + 0.5f * (1f + position));
                fl.setScaleY(0.84f + 0.16000003f * (1f + position));


            } else {
                text.setAlpha(1f - position);
                text.setScaleX(0.5f + 0.5f * (1f - position));
                text.setScaleY(0.84f + 0.16000003f * (1f - position));

                fl.setAlpha(0.75f + 0.25f * (1f - position));
                fl.setScaleX(0.5f + 0.5f * (1f - position));
                fl.setScaleY(0.84f + 0.16000003f * (1f - position));

            }
        } else {
            text.setAlpha(0);
            text.setScaleX(0.5f);
            text.setScaleY(0.84f);

            fl.setAlpha(0.75f);
            fl.setScaleX(0.5f);
            fl.setScaleY(0.84f);
        }
    }
}
