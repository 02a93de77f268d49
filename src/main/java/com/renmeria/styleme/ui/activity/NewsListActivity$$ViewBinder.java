/*
 * Binds the news list screen's tab strip, view pager and title text to the activity's fields after
 * the base binder runs. No click handlers are set. unbind nulls the three fields. findRequiredView
 * fails if any id is missing from the layout, and castView checks each view's type.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

public class NewsListActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.NewsListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binder runs first, so inherited views such as the toolbar are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.content_viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) finder.castView(view, R.id.content_viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTabs = null;
    target.mViewpager = null;
    target.mTitle = null;
  }
}
