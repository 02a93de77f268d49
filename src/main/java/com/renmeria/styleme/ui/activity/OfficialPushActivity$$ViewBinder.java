/*
 * Binds the list, go-to-top image and content frame of OfficialPushActivity's layout to its fields
 * after the base binder has run. Clicks on the go-to-top image are routed through a debouncing
 * listener to onClickView, and unbind clears the three fields again.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import com.renmeria.styleme.R;

public class OfficialPushActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.OfficialPushActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is missing, so every field set
    // here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'officialPushUrv'");
    target.officialPushUrv = finder.castView(view, R.id.ultimate_recycler_view, "field 'officialPushUrv'");
    view = finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
    target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    // The listener goes on the same view just stored in gotoTopIv, so the field and the click
    // handler share one view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.officialPushUrv = null;
    target.gotoTopIv = null;
    target.contentFl = null;
  }
}
