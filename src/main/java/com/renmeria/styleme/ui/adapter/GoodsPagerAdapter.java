/*
 * Builds the four fixed pages of a goods pager. The constructor creates one list fragment per
 * page, each tagged with a "type" argument from 1 to 4, and page 1 uses a different fragment
 * class. getItem and getFragment map positions 0–3 to those fragments. instantiateItem replaces
 * the stored references with whatever instance the base adapter actually attaches, so getFragment
 * keeps returning the live pages.
 */
package com.renmeria.styleme.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.fragment.commerce.GoodsSearchListFragment;
import com.renmeria.styleme.ui.fragment.commerce.LazyLoadFragment;
import com.renmeria.styleme.ui.fragment.commerce.NewGoodsSearchListFragment;

/**
 * Pager adapter that holds one fragment reference per page; the four fields below are the shared
 * state read by getFragment and refreshed by instantiateItem.
 */
public class GoodsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    android.support.v4.app.FragmentManager fragmentManager;
    private GoodsSearchListFragment typeOneFragment;
    private NewGoodsSearchListFragment typeTwoFragment;
    private GoodsSearchListFragment typeThreeFragment;
    private GoodsSearchListFragment typeFourFragment;


    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance for the position rather than creating a new one; this is
        // only reached when the base adapter finds no existing fragment for that page.
        return  getFragment(position);
    }

    /**
     * Creates all four fragments up front. Each gets a Bundle whose "type" int equals its position
     * plus one, so position 2 gets type 3.
     */
    public GoodsPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        typeOneFragment = new GoodsSearchListFragment();
        Bundle one = new Bundle();
        one.putInt("type", 1);
        typeOneFragment.setArguments(one);

        typeTwoFragment = new NewGoodsSearchListFragment();
        Bundle two = new Bundle();
        two.putInt("type", 2);
        typeTwoFragment.setArguments(two);

        typeThreeFragment = new GoodsSearchListFragment();
        Bundle three = new Bundle();
        three.putInt("type", 3);
        typeThreeFragment.setArguments(three);

        typeFourFragment = new GoodsSearchListFragment();
        Bundle four = new Bundle();
        four.putInt("type", 4);
        typeFourFragment.setArguments(four);

    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getFragment and instantiateItem.
        return 4;
    }

    public LazyLoadFragment getFragment(int position) {
        LazyLoadFragment fragment = null;
        // Any position outside 0–3 leaves fragment null, and null is returned.
        switch (position) {
            case 0:
                fragment = typeOneFragment;
                break;
            case 1:
                fragment = typeTwoFragment;
                break;
            case 2:
                fragment = typeThreeFragment;
                break;
            case 3:
                fragment = typeFourFragment;
                break;
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may hand back a fragment already registered with the FragmentManager,
        // for example one restored after recreation, instead of the one built in the constructor.
        // Storing it here keeps getFragment pointing at the attached instance. The casts assume
        // the class at each position matches the fields.
        Object item = super.instantiateItem(container, position);
        switch (position) {
            case 0:
                typeOneFragment = (GoodsSearchListFragment) item;
                break;
            case 1:
                typeTwoFragment = (NewGoodsSearchListFragment) item;
                break;
            case 2:
                typeThreeFragment = (GoodsSearchListFragment) item;
                break;
            case 3:
                typeFourFragment = (GoodsSearchListFragment) item;
                break;
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the ViewPager treat every page as changed whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

}
