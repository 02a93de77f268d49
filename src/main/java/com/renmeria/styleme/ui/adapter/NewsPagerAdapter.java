/*
 * Serves one NewsFragment per news group to a ViewPager, with the group name as the page title.
 * fragments and titles are parallel lists kept in step by addFragment, so index i of each belongs
 * to the same page. getItem, getCount and getPageTitle all read by that index.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.renmeria.styleme.models.NewsGroupsModel;
import com.renmeria.styleme.ui.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯ViewPager适配器
 */
public class NewsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final ArrayList<NewsFragment> fragments = new ArrayList<NewsFragment>();
    private final ArrayList<String> titles = new ArrayList<String>();
    private Context context;

    public NewsPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /***
     * 添加资讯分组列表数据
     * @param list
     */
    public void addGroups(List<NewsGroupsModel> list) {
        // A null or empty list adds nothing and skips the change notification.
        if (null != list && !list.isEmpty()) {
            for (NewsGroupsModel model : list) {
                NewsFragment fragment = new NewsFragment();
                // Each fragment gets its group's id as channel id before it is added, so the page
                // knows which group it shows.
                fragment.setChannelId(model.id);
                addFragment(fragment, model.name);
            }
            notifyDataSetChanged();
        }
    }

    public NewsFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Does not notify the pager itself; callers adding pages directly must call
     * notifyDataSetChanged, as addGroups does after its loop.
     */
    public void addFragment(NewsFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
