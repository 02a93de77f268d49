package com.renmeria.styleme.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The standard JCVideoPlayer whose cover picture is a Fresco view, so a screen can show the cover
 * from a URL, and which is set up with a URL and a title alone.
 */
public class JCVideoPlayerStandardFresco extends JCVideoPlayerStandard {

    public SimpleDraweeView thumbImageView;

    public JCVideoPlayerStandardFresco(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts a SimpleDraweeView where the player's cover ImageView was, and lets the player use it.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        ImageView cover = super.thumbImageView;
        SimpleDraweeView drawee = new SimpleDraweeView(context);
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) cover.getParent();
            int index = parent.indexOfChild(cover);
            drawee.setId(cover.getId());
            drawee.setVisibility(cover.getVisibility());
            parent.removeViewAt(index);
            parent.addView(drawee, index, cover.getLayoutParams());
        }
        super.thumbImageView = drawee;
        thumbImageView = drawee;
    }

    /**
     * Plays url in the normal, in-layout screen; objects are the title and whatever else the
     * standard player shows.
     */
    public void setUp(String url, Object... objects) {
        setUp(url, SCREEN_LAYOUT_NORMAL, objects);
    }
}
