/*
 * Binds HotCircleActivity's tab strip, pager and content container to their fields after the
 * parent binder runs, failing if any of the three ids is absent or of the wrong type; unbind
 * clears the same three fields after the parent's unbind.
 */
package com.renmeria.styleme.ui.activity;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class HotCircleActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.HotCircleActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.tabPsts = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabPsts'"), R.id.tabs, "field 'tabPsts'");
    target.circleVp = finder.castView(finder.findRequiredView(source, R.id.content_viewpager, "field 'circleVp'"), R.id.content_viewpager, "field 'circleVp'");
    target.contentLl = finder.castView(finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'"), R.id.content_ll, "field 'contentLl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tabPsts = null;
    target.circleVp = null;
    target.contentLl = null;
  }
}
