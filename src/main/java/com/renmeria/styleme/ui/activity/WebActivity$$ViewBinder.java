/*
 * Looks up the WebView with id content_wv and assigns it to the activity's contentWv field on
 * bind, then clears that field on unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class WebActivity$$ViewBinder<T extends WebActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are bound before this class's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.content_wv, "field 'contentWv'");
    target.contentWv = finder.castView(view, R.id.content_wv, "field 'contentWv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the field drops the activity's reference to the view once unbound.
    target.contentWv = null;
  }
}
