/*
 * Copies three required views of GoodsListFragment into its fields after the base binder has bound
 * its own, and clears them again on unbind; findRequiredView fails with the quoted field name when
 * the layout lacks one of the ids.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GoodsListFragment$$ViewBinder<T extends GoodsListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
   * The base unbind runs first, then the same three fields are set to null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshRecy = null;
    target.mGlobal = null;
    target.mRl = null;
  }
}
