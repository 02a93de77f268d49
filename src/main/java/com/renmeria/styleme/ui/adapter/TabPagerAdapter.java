/*
 * Supplies fragment pages to a view pager from a list of tabs added in order, each with a tag, a
 * title, a fragment class and arguments. addTab must run before a page is requested, because
 * getItem and getPageTitle index straight into that list.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.renmeria.styleme.models.TabInfo;

import java.util.ArrayList;
import java.util.Map;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TabInfo> tabs = new ArrayList<>();
    /**
     * Keyed by tab tag, so two tabs with the same tag share one fragment instance.
     */
    private Map<String, Fragment> fragments = new ArrayMap<>();
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addTab(String tabName, String tabTitle, Class<?> cls, Bundle args) {
        addTabInfo(new TabInfo(tabName, tabTitle, cls, args));
    }

    private void addTabInfo(TabInfo tabInfo) {
        if (tabInfo != null) {
            this.tabs.add(tabInfo);
            notifyDataSetChanged();
        }
    }

    // Fragments are created lazily and cached by tab tag.
    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = this.tabs.get(position);
        Fragment item = this.fragments.get(tabInfo.tag);
        if (item == null) {
            // Creates the fragment from the tab's class name and gives it the tab's arguments.
            item = Fragment.instantiate(this.context, tabInfo.clss.getName(), tabInfo.args);
            this.fragments.put(tabInfo.tag, item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return this.tabs == null ? 0 : this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabs.get(position).title;
    }
}
