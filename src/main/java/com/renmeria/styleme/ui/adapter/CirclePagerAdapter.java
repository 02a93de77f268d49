/*
 * Supplies a fragment pager with one CircleListFragment per title. setTitles is the entry point:
 * it removes the fragments from any earlier call through the fragment manager, refills the
 * parallel fragment and title lists, and notifies the pager. Because getItemPosition returns
 * POSITION_NONE for every page, each notification makes the pager rebuild its pages from the new
 * lists.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.renmeria.styleme.ui.fragment.CircleListFragment;

import java.util.ArrayList;
import java.util.List;

public class CirclePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept in step with titles: addFragment appends to both, so index i of each list describes the
     * same page.
     */
    private final List<CircleListFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;

    public CirclePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }


    public void setTitles(String[] args) {
        // FragmentPagerAdapter finds an existing fragment by a tag built from getItemId, which
        // here is the position. Removing the old fragments first stops the pager from reattaching
        // them instead of calling getItem for the new ones.
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (CircleListFragment f : fragments) {
                transaction.remove(f);
            }
            transaction.commit();
            // Runs the removal now, so it is finished before notifyDataSetChanged makes the pager
            // look its pages up again.
            fragmentManager.executePendingTransactions();
        }

        fragments.clear();
        titles.clear();

        if (args != null && args.length != 0) {
            for (int i = 0; i < args.length; i++) {
                String title = args[i];
                CircleListFragment fgt = new CircleListFragment();

                // The first page gets list type 1 and every later page gets type 4; for titles
                // {"A","B","C"} the types are 1, 4, 4.
                if (i == 0)
                    fgt.setListType(1);
                else
                    fgt.setListType(4);

                addFragment(fgt, title);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, which addFragment fills together with fragments.
        return titles != null && !titles.isEmpty() ? titles.size() : 0;
    }

    public void addFragment(CircleListFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public long getItemId(int position) {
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
