/*
 * Binds NewsFragment's list, global container and root layout after the parent binder's fields.
 * None of these views gets a click listener.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'");
    target.mRefreshRecy = finder.castView(view, R.id.refresh_recy, "field 'mRefreshRecy'");
    view = finder.findRequiredView(source, R.id.global, "field 'mGlobal'");
    target.mGlobal = finder.castView(view, R.id.global, "field 'mGlobal'");
    view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
    target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
  }

  /**
   * unbind nulls the three fields after the parent's unbind, matching what bind set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshRecy = null;
    target.mGlobal = null;
    target.mRl = null;
  }
}
