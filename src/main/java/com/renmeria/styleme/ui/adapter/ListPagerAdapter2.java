/*
 * Feeds a fragment pager whose page kind is chosen by position: the first title gets a shops list,
 * the second a goods list, and every later title a news list. setTitles rebuilds the pages by
 * removing the previous fragments through the fragment manager, refilling the parallel fragment
 * and title lists through addFragment, and notifying the pager. getItemPosition reports
 * POSITION_NONE for every page, so each notification makes the pager rebuild all pages from the
 * new lists.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.renmeria.styleme.ui.fragment.BaseFragment;
import com.renmeria.styleme.ui.fragment.GoodsListFragment;
import com.renmeria.styleme.ui.fragment.NewsShowListFragment;
import com.renmeria.styleme.ui.fragment.ShopsListFragment;

import java.util.ArrayList;
import java.util.List;

public class ListPagerAdapter2 extends FragmentPagerAdapter {

    /**
     * Index i here and in titles describe the same page, since addFragment appends to both
     * together.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;

    public ListPagerAdapter2(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }


    public void setTitles(String[] args) {
        // The pager finds existing fragments by a tag derived from getItemId, which is just the
        // position, so old fragments must be removed or they would be reused in place of the new
        // ones.
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (BaseFragment f : fragments) {
                transaction.remove(f);
            }
            transaction.commit();
            // Forces the removal to finish before notifyDataSetChanged makes the pager query its
            // pages again.
            fragmentManager.executePendingTransactions();
        }

        fragments.clear();
        titles.clear();

        if (args != null && args.length != 0) {
            for (int i = 0; i < args.length; i++) {
                String title = args[i];
                BaseFragment fgt;

                // The page kind follows the index, not the title text: for {"A","B","C","D"} the
                // pages are shops, goods, news and news.
                switch (i) {
                    case 0:
                        fgt = new ShopsListFragment();
                        break;
                    case 1:
                        fgt = new GoodsListFragment();
                        break;
                    case 2:
                        fgt = new NewsShowListFragment();
                        break;
                    default:
                        fgt = new NewsShowListFragment();
                }
                addFragment(fgt, title);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when no fragments exist; getCount is then 0, because titles is filled in
        // step with fragments.
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return titles != null && !titles.isEmpty() ? titles.size() : 0;
    }

    public void addFragment(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a new fragment at a given position would share the tag of
        // the fragment it replaces.
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
