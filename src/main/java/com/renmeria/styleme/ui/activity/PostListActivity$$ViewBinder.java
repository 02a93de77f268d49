/*
 * Links the post list activity's views after the parent binding. Each required view is found by id
 * and cast into its field, and the "more" view also gets a click listener that forwards to
 * onClickView. unbind nulls all five fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import com.renmeria.styleme.R;

// Generated code from Butter Knife. Do not modify!
public class PostListActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.PostListActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'");
    target.mRefreshRecy = finder.castView(view, R.id.refresh_recy, "field 'mRefreshRecy'");
    view = finder.findRequiredView(source, R.id.global, "field 'mGlobal'");
    target.mGlobal = finder.castView(view, R.id.global, "field 'mGlobal'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    // No cast is needed here because mSpace is declared as a plain View.
    target.mSpace = view;
    view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'onClickView'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    // The debouncing listener drops rapid repeat taps before doClick forwards the tap to the
    // activity.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
    target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshRecy = null;
    target.mGlobal = null;
    target.mSpace = null;
    target.mMore = null;
    target.mRl = null;
  }
}
