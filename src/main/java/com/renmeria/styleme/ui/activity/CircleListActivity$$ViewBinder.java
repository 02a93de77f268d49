/*
 * Binds CircleListActivity's refresh list, global layout and rl layout to their fields by id, on
 * top of the superclass binding, so the layout must supply all three required ids; unbind calls
 * super and then nulls those same three fields.
 */
package com.renmeria.styleme.ui.activity;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class CircleListActivity$$ViewBinder<T extends CircleListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    target.mRefreshRecy = finder.castView(finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'"), R.id.refresh_recy, "field 'mRefreshRecy'");
    target.mGlobal = finder.castView(finder.findRequiredView(source, R.id.global, "field 'mGlobal'"), R.id.global, "field 'mGlobal'");
    target.mRl = finder.castView(finder.findRequiredView(source, R.id.rl, "field 'mRl'"), R.id.rl, "field 'mRl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mRefreshRecy = null;
    target.mGlobal = null;
    target.mRl = null;
  }
}
