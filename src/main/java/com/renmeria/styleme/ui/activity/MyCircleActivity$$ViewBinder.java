package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

/**
 * Binds three required views after the base bindings; a missing id throws during bind. Clicks on
 * toolbar_righttxt reach onClick through a debouncing listener, so quick repeated taps are
 * dropped.
 */
public class MyCircleActivity$$ViewBinder<T extends MyCircleActivity> extends BaseActivity$$ViewBinder<T> {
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
   view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
   view.setOnClickListener(
     new DebouncingOnClickListener() {
       @Override
       public void doClick(View v) {
         target.onClick(v);
       }
     });
 }

 /**
  * Only the fields are cleared; the click listener stays set on the view.
  */
 @Override
 public void unbind(T target) {
   super.unbind(target);
   target.mTabs = null;
   target.mContentViewpager = null;
   target.mContentLl = null;
 }
}
