/*
 * Supplies four fixed pages of goods-type lists to a ViewPager. Pages 0, 2 and 3 are
 * GoodsTypeListFragment with type 1, 3 and 4, and page 1 is NewGoodsTypeListFragment with type 2.
 * All four are built up front so getFragment can return them before the pager shows them.
 * instantiateItem then swaps in whatever instance FragmentPagerAdapter actually attaches, which
 * after a state restore is the one the FragmentManager kept.
 */
package com.renmeria.styleme.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.fragment.commerce.GoodsTypeListFragment;
import com.renmeria.styleme.ui.fragment.commerce.NewGoodsTypeListFragment;
import com.renmeria.styleme.ui.fragment.commerce.RefreshableFragment;

public class GoodsTypePagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public GoodsTypePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        typeOneFragment = new GoodsTypeListFragment();
        // Each page's "type" argument selects which list it loads; the type is always the page
        // index plus one.
        Bundle typeOneArgs = new Bundle();
        typeOneArgs.putInt("type", 1);
        typeOneFragment.setArguments(typeOneArgs);

        newTypeFragment = new NewGoodsTypeListFragment();
        Bundle newTypeArgs = new Bundle();
        newTypeArgs.putInt("type", 2);
        newTypeFragment.setArguments(newTypeArgs);

        typeThreeFragment = new GoodsTypeListFragment();
        Bundle typeThreeArgs = new Bundle();
        typeThreeArgs.putInt("type", 3);
        typeThreeFragment.setArguments(typeThreeArgs);

        typeFourFragment = new GoodsTypeListFragment();
        Bundle typeFourArgs = new Bundle();
        typeFourArgs.putInt("type", 4);
        typeFourFragment.setArguments(typeFourArgs);
    }

    @Override
    public int getCount() {
        return 4;
    }

    private GoodsTypeListFragment typeOneFragment;
    private NewGoodsTypeListFragment newTypeFragment;
    private GoodsTypeListFragment typeThreeFragment;
    private GoodsTypeListFragment typeFourFragment;

    public RefreshableFragment getFragment(int position) {
        // Any position outside 0 to 3 matches no case and returns null.
        RefreshableFragment fragment = null;
        switch (position) {
            case 0:
                fragment = typeOneFragment;
                break;
            case 1:
                fragment = newTypeFragment;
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
        // Re-points the fields at the live instances so getFragment returns the fragment actually
        // on screen. The casts rely on page 1 being NewGoodsTypeListFragment and the others
        // GoodsTypeListFragment.
        Object item = super.instantiateItem(container, position);
        switch (position) {
            case 0:
                typeOneFragment = (GoodsTypeListFragment) item;
                break;
            case 1:
                newTypeFragment = (NewGoodsTypeListFragment) item;
                break;
            case 2:
                typeThreeFragment = (GoodsTypeListFragment) item;
                break;
            case 3:
                typeFourFragment = (GoodsTypeListFragment) item;
                break;
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
