/*
 * Defers loading until the fragment is both visible to the user and its activity is created. Each
 * of the two lifecycle callbacks records its own flag and then calls tryLoad, so whichever arrives
 * second triggers lazyLoad. loadIfNeeded also requires dataLoaded to be false unless forced, and
 * resetLoaded clears that flag.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.os.Bundle;

public abstract class LazyLoadFragment extends BaseCommerceFragment {
    protected volatile boolean visibleToUser;
    protected volatile boolean activityCreated;
    protected volatile boolean dataLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        tryLoad();
    }

    public boolean tryLoad() {
        return loadIfNeeded(false);
    }

    public boolean loadIfNeeded(boolean force) {
        // Force skips only the dataLoaded check, never the visibility or activity checks; refresh,
        // by contrast, calls lazyLoad with no checks at all.
        if (visibleToUser && activityCreated && (!dataLoaded || force)) {
            lazyLoad();
            return true;
        }
        return false;
    }

    public void resetLoaded() {
        dataLoaded = false;
    }

    public abstract void lazyLoad();

    /**
     * Loads again now, as the search screen asks when its order or filter changes.
     */
    public void refresh() {
        lazyLoad();
    }
}
