/*
 * Full-screen photo pager: each page is a new SimplePhotoView sized to the screen, loaded from the
 * page's image URL and added to the container. Single taps on the photo are passed to the optional
 * PhotoTapListener, and pages are removed from the container when the pager destroys them.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.view.SimplePhotoView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter2 extends PagerAdapter {
    private ArrayList<ImgModel> images = new ArrayList<>();
    public PhotoTapListener photoTapListener;
    private Activity activity;
    private int screenWidth;
    private int screenHeight;

    public PhotoPagerAdapter2(Activity activity, ArrayList<ImgModel> images) {
        this.activity = activity;
        // The caller's list itself is kept, so later changes to it show after
        // notifyDataSetChanged.
        this.images = images;
        // Screen size is read once here and used for every page.
        screenWidth = ScreenUtils.getWidthPixels(this.activity);
        screenHeight = ScreenUtils.getHeightPixels(this.activity);
    }

    public void setPhotoTapListener(PhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimplePhotoView imageView = new SimplePhotoView(activity);
        ImgModel image = images.get(position);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
        new ResizeOptions(screenWidth, screenHeight);
        imageView.loadImage(Constants.ApiUrls.toImageUrl(image.imgSrc), null);
        // The listener field is checked at tap time, so a listener set later still receives taps
        // on existing pages.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(view, x, y);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the test is identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping the old ones.
        return POSITION_NONE;
    }

    public interface PhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
