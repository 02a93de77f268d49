package com.renmeria.styleme.models;

import android.os.Bundle;

/**
 * One tab of a TabPagerAdapter: its title, tag, and the fragment class with its arguments.
 */
public class TabInfo {
    public final String tag;
    public final String title;
    public final Class<?> clss;
    public final Bundle args;

    public TabInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
