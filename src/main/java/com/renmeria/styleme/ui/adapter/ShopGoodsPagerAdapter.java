/*
 * Backs a four-page pager of goods list fragments. Each fragment learns its tab from a "type"
 * argument of 1 to 4, and the second page uses NewShopGoodsListFragment. getItem hands out the
 * prebuilt fragment, and instantiateItem swaps in whatever instance the base class returns, so
 * getFragment gives callers the page the user actually sees, as a RefreshableFragment.
 */
package com.renmeria.styleme.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.fragment.commerce.NewShopGoodsListFragment;
import com.renmeria.styleme.ui.fragment.commerce.RefreshableFragment;
import com.renmeria.styleme.ui.fragment.commerce.ShopGoodsListFragment;

/**
 * Four fixed tabs whose fragments are built here and replaced by the instances the pager actually shows.
 */
public class ShopGoodsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private ShopGoodsListFragment tab1Fragment;
    private NewShopGoodsListFragment tab2Fragment;
    private ShopGoodsListFragment tab3Fragment;
    private ShopGoodsListFragment tab4Fragment;
    FragmentManager fragmentManager;

    public ShopGoodsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        tab1Fragment = new ShopGoodsListFragment();
        Bundle tab1Bundle = new Bundle();
        tab1Bundle.putInt("type", 1);
        tab1Fragment.setArguments(tab1Bundle);
        tab2Fragment = new NewShopGoodsListFragment();
        Bundle tab2Bundle = new Bundle();
        tab2Bundle.putInt("type", 2);
        tab2Fragment.setArguments(tab2Bundle);
        tab3Fragment = new ShopGoodsListFragment();
        Bundle tab3Bundle = new Bundle();
        tab3Bundle.putInt("type", 3);
        tab3Fragment.setArguments(tab3Bundle);
        tab4Fragment = new ShopGoodsListFragment();
        Bundle tab4Bundle = new Bundle();
        tab4Bundle.putInt("type", 4);
        tab4Fragment.setArguments(tab4Bundle);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Returns null for any position outside 0 to 3.
     */
    public RefreshableFragment getFragment(int position) {
        RefreshableFragment rf=null;
        switch (position) {
            case 0:
                rf=tab1Fragment ;
                break;
            case 1:
                rf= tab2Fragment;
                break;
            case 2:
                rf=tab3Fragment;
                break;
            case 3:
                rf= tab4Fragment;
                break;
        }
        return rf ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment already held by the FragmentManager under this page's
        // tag, such as one restored after the activity was recreated, and calls getItem only when
        // none exists. Storing the result keeps the fields pointing at the attached instance.
        Object item = super.instantiateItem(container, position);
        switch (position) {
            case 0:
                tab1Fragment = (ShopGoodsListFragment) item;
                break;
            case 1:
                tab2Fragment = (NewShopGoodsListFragment) item;
                break;
            case 2:
                tab3Fragment = (ShopGoodsListFragment) item;
                break;
            case 3:
                tab4Fragment = (ShopGoodsListFragment) item;
                break;
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged, so
        // each page goes through instantiateItem again.
        return POSITION_NONE ;
    }

}
