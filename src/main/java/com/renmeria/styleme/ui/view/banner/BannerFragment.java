/*
 * Fragment that shows a BannerView and ties its automatic turning to the fragment's lifecycle,
 * starting it in onResume and stopping it in onPause. The callback and the data must be set before
 * onCreateView, the only place that reads them; a later setData has no effect until the view is
 * created again.
 */
package com.renmeria.styleme.ui.view.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A BannerView as a fragment. setData takes the banner list under "keyBannerList"; the banners
 * turn by themselves while the fragment is resumed.
 */
public class BannerFragment extends Fragment {

    private BannerItemCallback callback;
    private Bundle data;
    private BannerView bannerView;

    public void setCallback(BannerItemCallback callback) {
        this.callback = callback;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bannerView = new BannerView(getContext());
        bannerView.setCallback(callback);
        // With no data bundle, the banner view gets a null list.
        ArrayList<Banner> banners = data == null ? null : data.<Banner>getParcelableArrayList("keyBannerList");
        bannerView.setData(banners);
        return bannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startAutoScroll();
    }

    @Override
    public void onPause() {
        bannerView.stopAutoScroll();
        super.onPause();
    }
}
