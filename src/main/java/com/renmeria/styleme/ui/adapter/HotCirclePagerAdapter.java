/*
 * Builds one HotColumnCircleFragment page per hot-circle column, titled with the column name and
 * given the column id as an argument. setColumns first removes the existing page fragments from
 * the FragmentManager, then rebuilds the fragments and titles lists. Those two lists must stay the
 * same length, since getCount reads titles and getFragment reads fragments.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.renmeria.styleme.models.HotCircleColumnModel;
import com.renmeria.styleme.ui.fragment.HotColumnCircleFragment;

import java.util.ArrayList;
import java.util.List;

public class HotCirclePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private Context context;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public HotCirclePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    private final List<HotColumnCircleFragment> fragments = new ArrayList<HotColumnCircleFragment>();

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final List<String> titles = new ArrayList<String>();

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setColumns(List<HotCircleColumnModel> columns) {
        // remove the previously added fragments before rebuilding the pages
        if (fragments != null && !fragments.isEmpty()) {
            // Committing and then executing pending transactions removes the old fragments at
            // once, so re-instantiating a position finds no old fragment under its tag and calls
            // getItem for the new one.
            FragmentTransaction temp = fragmentManager.beginTransaction();
            for (HotColumnCircleFragment temp1: fragments) {
                temp.remove(temp1);
            }
            temp.commit();
            fragmentManager.executePendingTransactions();
        }

        fragments.clear();
        titles.clear();

        if (columns != null && columns.isEmpty() == false) {
            for (HotCircleColumnModel column1: columns) {
                HotColumnCircleFragment fragment = new HotColumnCircleFragment();
                Bundle args = new Bundle();
                // The column id reaches the fragment in its arguments under "param_column_id".
                args.putLong("param_column_id", column1.id);
                fragment.setArguments(args);
                addFragment(fragment, column1.name);
            }
        }
        // Runs even when columns is null or empty, which leaves the pager with zero pages.
        notifyDataSetChanged();
    }

    public HotColumnCircleFragment getFragment(int position) {
        // Returns null only when the list is empty; an out-of-range position on a non-empty list
        // throws.
        return fragments != null && fragments.isEmpty() == false ? fragments
                .get(position) : null;
    }

    @Override
    public int getCount() {
        return titles != null && titles.isEmpty() == false ? titles.size()
                : 0;
    }

    public void addFragment(HotColumnCircleFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and re-create every page on notifyDataSetChanged, which is what
        // picks up the rebuilt fragments.
        return POSITION_NONE;
    }

}
