/*
 * Pages through a list of media files in a ViewPager, one screen-sized SimplePhotoView per page
 * showing the file's drawable resource. Photo taps are forwarded to an optional PhotoTapListener.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.view.SimplePhotoView;
import com.facebook.imagepipeline.common.ResizeOptions;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<MediaFile> photos = new ArrayList<MediaFile>();
    private Activity activity;

    private int width;
    private int height;

    public PhotoPagerAdapter(Activity activity, ArrayList<MediaFile> thumbs) {
        this.activity = activity;
        // The caller's list is held by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.photos = thumbs;
        // Screen width and height in pixels are read once; every page view gets exactly this size.
        width = ScreenUtils.getWidthPixels(this.activity);
        height = ScreenUtils.getHeightPixels(this.activity);
    }

    public PhotoTapListener tapListener;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new view; destroyItem only removes it, so views are never reused.
        final SimplePhotoView imageView = new SimplePhotoView(activity);
        final MediaFile photo = photos.get(position);

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);

        new ResizeOptions(width, height);
        // The image comes from photo.res, a resource id, not from a file path.
        imageView.setImageResource(photo.res);


        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is read at tap time, so setTapListener still takes effect for pages
                // that already exist.
                if (tapListener != null) {
                    tapListener.onPhotoTap(view, x, y);
                }
            }
        });

        container.addView(imageView);
        return imageView;
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged destroy and re-create every page.
        return POSITION_NONE;
    }

    public void setTapListener(PhotoTapListener listener) {
        this.tapListener = listener;
    }

    public interface PhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

}
