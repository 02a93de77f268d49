/*
 * Links the product search screen's views after the parent binding. Five required views are found
 * by id and cast into their fields. The clear icon and the cancel view each get a click listener
 * that calls onClickView, which tells them apart by view id. The cancel view is looked up only for
 * its listener, so it has no field, and unbind nulls just the five fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import com.renmeria.styleme.R;

// Generated code from Butter Knife. Do not modify!
public class ProductSearchActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.ProductSearchActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.recent_search_sfl, "field 'recentSearchSfl'");
    target.recentSearchSfl = finder.castView(view, R.id.recent_search_sfl, "field 'recentSearchSfl'");
    view = finder.findRequiredView(source, R.id.recent_search_empty, "field 'recentSearchEmpty'");
    target.recentSearchEmpty = finder.castView(view, R.id.recent_search_empty, "field 'recentSearchEmpty'");
    view = finder.findRequiredView(source, R.id.hot_search_sfl, "field 'hotSearchSfl'");
    target.hotSearchSfl = finder.castView(view, R.id.hot_search_sfl, "field 'hotSearchSfl'");
    // The clear icon is both stored in a field and wired to a click handler.
    view = finder.findRequiredView(source, R.id.recent_search_clear_iv, "field 'recentSearchClearIv' and method 'onClickView'");
    target.recentSearchClearIv = finder.castView(view, R.id.recent_search_clear_iv, "field 'recentSearchClearIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    // The cancel view is still a required view, so binding fails if the layout lacks cancel_tv,
    // even though no field holds it.
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onClickView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchEt = null;
    target.recentSearchSfl = null;
    target.recentSearchEmpty = null;
    target.hotSearchSfl = null;
    target.recentSearchClearIv = null;
  }
}
