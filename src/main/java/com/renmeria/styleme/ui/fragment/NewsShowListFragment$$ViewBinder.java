/*
 * Copies three views from an inflated layout into the matching fields of NewsShowListFragment,
 * after the base binder has bound its own fields. bind finds each id through the finder and casts
 * it to the field's type, and unbind calls the base and then clears the same three fields.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class NewsShowListFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.NewsShowListFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is missing.
    view = finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'");
    target.mRefreshRecy = finder.castView(view, R.id.refresh_recy, "field 'mRefreshRecy'");
    view = finder.findRequiredView(source, R.id.global, "field 'mGlobal'");
    target.mGlobal = finder.castView(view, R.id.global, "field 'mGlobal'");
    view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
    target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshRecy = null;
    target.mGlobal = null;
    target.mRl = null;
  }
}
