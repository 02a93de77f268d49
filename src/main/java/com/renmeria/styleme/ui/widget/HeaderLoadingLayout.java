/*
 * Header shown by the pull-to-refresh library. It has a subtitle that follows the pull state, an
 * image that fades and grows while pulling, and a frame animation during the refresh. The library
 * drives it through pullToRefresh, releaseToRefresh, refreshing and reset, and reports progress
 * through onPull. reset() stops and drops the animation and restores the static image, which
 * refreshing() replaces again.
 */
package com.renmeria.styleme.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.handmark.pulltorefresh.library.LoadingLayoutBase;

public class HeaderLoadingLayout extends LoadingLayoutBase {

    private ImageView peopleImage;
    private TextView titleText;
    private TextView subtitleText;
    private FrameLayout container;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    private AnimationDrawable animation;

    public HeaderLoadingLayout(Context context) {

        super(context);

        LayoutInflater.from(context).inflate(R.layout.latatu_header_loadinglayout, this);

        container = (FrameLayout) findViewById(R.id.fl_inner);
        titleText = (TextView) container.findViewById(R.id.pull_to_refresh_text);
        subtitleText = (TextView) container.findViewById(R.id.pull_to_refresh_sub_text);
        peopleImage = (ImageView) container.findViewById(R.id.pull_to_refresh_people);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Anchors the content at the bottom of the header so it stays next to the list as it is
        // pulled open.
        lp.gravity = Gravity.BOTTOM;

        // These defaults can be replaced through the setters. A new label only appears on the next
        // pullToRefresh(), releaseToRefresh() or refreshing() call.
        pullLabel = context.getString(R.string.str_pull_label);
        refreshingLabel = context.getString(R.string.str_refreshing_label);
        releaseLabel = context.getString(R.string.str_release_label);

        // Sets the static image before the first pull.
        reset();

    }

    @Override
    public int getContentSize() {
        // Is 0 until the container has been laid out.
        return container.getHeight();
    }

    @Override
    public void pullToRefresh() {
        subtitleText.setText(pullLabel);
    }

    @Override
    public void releaseToRefresh() {
        subtitleText.setText(releaseLabel);
    }

    @Override
    public void onPull(float alphaOfLayout) {
        //上  下来的透明 度
        if (alphaOfLayout > 1f) {
            // Progress above 1 is capped so the seek never passes the end of the 300 ms animators.
            alphaOfLayout = 1f;
        }
        // Each call builds throwaway animators and seeks them to alphaOfLayout × 300 ms, using
        // them only to set the property at that point. At 0.5 the seek is 150 ms, halfway, where
        // the default accelerate-decelerate curve gives alpha 0 and scale 0.5; below halfway the
        // alpha values are negative.
        ObjectAnimator.ofFloat(peopleImage, "alpha", new float[]{-1f, 1f}).setDuration(300).setCurrentPlayTime((long) (alphaOfLayout * 300));
        ObjectAnimator.ofFloat(peopleImage, "scaleX", new float[]{0f, 1f}).setDuration(300).setCurrentPlayTime((long) (alphaOfLayout * 300));
        ObjectAnimator.ofFloat(peopleImage, "scaleY", new float[]{0f, 1f}).setDuration(300).setCurrentPlayTime((long) (alphaOfLayout * 300));


    }

    @Override
    public void refreshing() {
        subtitleText.setText(refreshingLabel);
        // The animation is cached between calls. reset() clears it, so the next refresh restarts from
        // the first frame.
        if (animation == null) {
            // The resource must be an AnimationDrawable or the cast throws.
            peopleImage.setImageResource(R.drawable.refreshing_header_anim);
            animation = (AnimationDrawable) peopleImage.getDrawable();
        }
        animation.start();
    }

    @Override
    public void reset() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        // Puts the first static frame back so the next pull starts from a still image.
        peopleImage.setImageResource(R.drawable.rabbit_motor_01);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
