/*
 * Fills the three view fields of a ShopsListFragment from its inflated root after the base
 * fragment's own fields are bound, and clears them on unbind. Each lookup is required, so a layout
 * missing refresh_recy, global or rl fails at bind time instead of leaving a null field.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class ShopsListFragment$$ViewBinder<T extends ShopsListFragment> extends BaseFragment$$ViewBinder<T> {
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

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshRecy = null;
    target.mGlobal = null;
    target.mRl = null;
  }
}
