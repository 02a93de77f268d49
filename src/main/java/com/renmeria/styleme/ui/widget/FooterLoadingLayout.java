/*
 * Footer shown by the pull-to-refresh library while more items load: a static image at rest, and a
 * frame animation that starts when the user pulls past the release point. reset() stops and drops
 * the animation and restores the static image, and releaseToRefresh() reloads the animation on
 * demand. The label setters and the other pull callbacks do nothing.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renmeria.styleme.R;
import com.handmark.pulltorefresh.library.LoadingLayoutBase;

public class FooterLoadingLayout extends LoadingLayoutBase {

    private ImageView catImage;
    private FrameLayout container;
    private AnimationDrawable animation;

    public FooterLoadingLayout(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.latatu_footer_loadinglayout, this);
        container = (FrameLayout) findViewById(R.id.fl_inner);
        catImage = (ImageView) container.findViewById(R.id.pull_to_refresh_cat);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Pins the inflated content to the top of the layout, so it appears right below the list
        // as the footer is pulled in.
        lp.gravity = Gravity.TOP;

        // Puts the static image in place before the first pull.
        reset();
    }

    @Override
    public int getContentSize() {
        // Reports 0 until the container has been laid out.
        return container.getHeight();
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {
        // The animation is loaded lazily. reset() drops it, so the next releaseToRefresh() reloads it and starts from
        // the first frame. The resource must be an AnimationDrawable, or the cast throws.
        if (animation == null) {
            catImage.setImageResource(R.drawable.refreshing_footer_anim);
            animation = (AnimationDrawable) catImage.getDrawable();
        }
        animation.start();
    }

    @Override
    public void onPull(float scaleOfLayout) {
        //目前  着无需  该效果
    }

    @Override
    public void refreshing() {

    }

    @Override
    public void reset() {
        if (animation != null) {
            // Stops the running frames before the reference is dropped and the image replaced.
            animation.stop();
            animation = null;
        }
        catImage.setImageResource(R.mipmap.loading_blackrabbitear_01);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

}
