/*
 * Supplies the tabs of an order-list view pager, with one OrderListFragment per title and the tab
 * index set as that fragment's tab type. setTitles replaces the whole set, removing the old
 * fragments from the FragmentManager first. Because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged makes the pager drop and recreate every page.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.renmeria.styleme.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private Context context;

    private final List<OrderListFragment> fragments = new ArrayList<OrderListFragment>();
    private final List<String> titles = new ArrayList<String>();

    public OrderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragmentManager = fm;
        this.context = context;
    }

    /**
     * Old fragments are removed and the transaction is executed at once. FragmentPagerAdapter
     * finds existing fragments by a tag built from the item id, and getItemId returns the
     * position, so stale fragments at the same positions would otherwise be reattached instead of
     * the new ones.
     */
    public void setTitles(String[] tabTitles) {
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (OrderListFragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
        fragments.clear();
        titles.clear();
        if (tabTitles != null && tabTitles.length != 0) {
            for(int i=0; i<tabTitles.length; i++) {
                String title = tabTitles[i];
                OrderListFragment fragment = new OrderListFragment();
                // The tab type equals the index, so the first title gets type 0, the second type
                // 1, and so on.
                fragment.setTabType(i);
                addFragment(fragment, title);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows titles, which addFragment keeps the same length as fragments.
        return (titles == null || titles.isEmpty()) ? 0 : titles.size();
    }

    /**
     * Both lists must grow together, because getItem and getPageTitle index them by the same
     * position.
     */
    public void addFragment(OrderListFragment fragment, String title) {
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
