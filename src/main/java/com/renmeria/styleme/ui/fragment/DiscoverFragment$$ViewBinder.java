/*
 * Binds the discover WebView field and both toolbar buttons for DiscoverFragment, after the base
 * binder has done its own bindings. Each button's clicks pass through a DebouncingOnClickListener
 * to onClickView, which drops rapid repeated taps. unbind clears only the WebView field, after the
 * base unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class DiscoverFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.DiscoverFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the view is absent from the layout.
    view = finder.findRequiredView(source, R.id.discover_wv, "field 'discoverWv'");
    target.discoverWv = finder.castView(view, R.id.discover_wv, "field 'discoverWv'");
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.discoverWv = null;
  }
}
