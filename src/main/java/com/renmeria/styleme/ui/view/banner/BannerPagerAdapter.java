/*
 * Supplies the banner pager with prebuilt ImageViews, one page per entry of the view list. Each
 * page's picture is loaded with Glide from the banner at the same index, with its image source
 * turned into a full address by ApiUrls. Pages are added to and removed from the pager as it asks,
 * and each page's view serves as its own key object.
 */
package com.renmeria.styleme.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> viewList = null;
    private ArrayList<Banner> mBannerList = null;
    private Context mContext;

    public BannerPagerAdapter(Context context, ArrayList<ImageView> viewList, ArrayList<Banner> bannerList) {
        this.mContext = context;
        this.viewList = viewList;
        this.mBannerList = bannerList;
    }

    @Override
    public int getCount() {
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The key stays null when the list is empty or the lookup throws, so the pager then gets
        // no key for that position.
        Object obj = null;
        if (viewList != null && viewList.size() != 0) {
            try {
                ImageView v = viewList.get(position);
                ((ViewPager)container).addView(v, 0);
                obj = v;
                // The image for a page comes from the banner at the same position. A shorter
                // banner list throws here, the catch reports it, and the page stays without image.
                Glide.with(mContext).load(ApiUrls.toImageUrl(mBannerList.get(position).imgSrc)).into(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Returns quietly for any position past the end of the view list.
        if (viewList == null || viewList.size() <= position) {
            return;
        }
        ImageView v = viewList.get(position);
        ((ViewPager)container).removeView(v);
    }
}
