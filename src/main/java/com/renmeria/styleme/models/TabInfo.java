package com.renmeria.styleme.models;

import android.os.Bundle;

/**
 * One tab of a TabPagerAdapter: its tag, title, and the fragment class with its arguments.
 */
public class TabInfo {
    public final String tag;
    public final String title;
    public final Class<?> clss;
    public final Bundle args;

    public TabInfo(String tag, String title, Class<?> clss, Bundle args) {
        this.tag = tag;
        this.title = title;
        this.clss = clss;
        this.args = args;
    }
}
