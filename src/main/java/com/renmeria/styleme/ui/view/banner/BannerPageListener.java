/*
 * Keeps a banner pager looping and its indicator dots in step with the page shown. The view list
 * is treated as holding one extra page at each end. When scrolling comes to rest on either end
 * page, onPageScrolled jumps without animation to the real page that end mirrors. onPageSelected
 * then maps the pager position to a dot index and lights only that dot.
 */
package com.renmeria.styleme.ui.view.banner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmeria.styleme.R;

import java.util.ArrayList;

public class BannerPageListener implements ViewPager.OnPageChangeListener {

    private BannerViewPager viewPager;
    private ArrayList<Banner> bannerList = null;
    private ArrayList<ImageView> bannerViewList = null;
    private LinearLayout indicatorContainer = null;

    public BannerPageListener(BannerViewPager viewPager
            , LinearLayout indicatorContainer, ArrayList<ImageView> viewList, ArrayList<Banner> bannerList) {
        this.viewPager = viewPager;
        this.indicatorContainer = indicatorContainer;
        this.bannerViewList =  viewList;
        this.bannerList = bannerList;
    }

    @Override
    public void onPageScrolled(int i1, float v1, int vi) {
        // With fewer than two pages there is nothing to loop.
        if (bannerViewList == null || bannerViewList.size() <= 1) return;

        try {
            // An offset of 0 means the pager rests exactly on the page. With 5 views, resting on
            // index 4 jumps to 1 and resting on 0 jumps to 3. Smooth scroll is off, so the swap is
            // not seen.
            if (i1 == bannerViewList.size() - 1 && v1 == 0) {
                viewPager.setCurrentItem(1, false);
            } else if (i1 == 0 && v1 == 0) {
                viewPager.setCurrentItem(bannerViewList.size() - 2, false);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onPageSelected(int position) {
        if (bannerList == null || bannerList.size() <= 1) return;
        if (bannerViewList == null || bannerViewList.size() <= 1) return;

        // The dot index is the pager position minus one for the leading edge page. With 3 dots and
        // 5 pages, position 0 lights dot 2, position 4 lights dot 0 and position 2 lights dot 1.
        int count = indicatorContainer.getChildCount();
        int pos = position;
        if (position == 0) {
            pos = count - 1;
        } else if(position == bannerViewList.size() - 1) {
            pos = 0;
        } else {
            pos = position - 1;
        }
        // Every child of the container is cast to ImageView, so the container must hold only the
        // dots.
        for (int i = 0; i < count; i++) {
            ImageView dotView = (ImageView) indicatorContainer.getChildAt(i);
            if (i == pos) {
                dotView.setImageResource(R.drawable.icon_index_banner_dot_enabled);
            } else {
                dotView.setImageResource(R.drawable.icon_index_banner_dot_unenabled);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
