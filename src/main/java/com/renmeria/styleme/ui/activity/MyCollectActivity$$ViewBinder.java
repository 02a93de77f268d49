package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

/**
 * Binds the three required views after the base bindings; a missing id throws during bind. unbind
 * clears the same fields.
 */
public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> extends BaseActivity$$ViewBinder<T> {
 @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
   super.bind(finder, target, source);
   View view;
   view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
   target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
   view = finder.findRequiredView(source, R.id.content_viewpager, "field 'mContentViewpager'");
   target.mContentViewpager = finder.castView(view, R.id.content_viewpager, "field 'mContentViewpager'");
   view = finder.findRequiredView(source, R.id.content_ll, "field 'mContentLl'");
   target.mContentLl = finder.castView(view, R.id.content_ll, "field 'mContentLl'");
 }

 @Override
 public void unbind(T target) {
   super.unbind(target);
   target.mTabs = null;
   target.mContentViewpager = null;
   target.mContentLl = null;
 }
}
