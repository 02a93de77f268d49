/*
 * Connects SplashInfoActivity's close button, web view and two frame layouts to their fields after
 * the base binder has run, looking each one up as a required view by id. The close button also
 * gets a debounced click listener that calls target.onClick(). unbind nulls the same four fields
 * after the base unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class SplashInfoActivity$$ViewBinder<T extends SplashInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

      View view;
    view = finder.findRequiredView(source, R.id.cancel_cdv, "field 'cancelCdv' and method 'onClick'");
    target.cancelCdv = finder.castView(view, R.id.cancel_cdv, "field 'cancelCdv'");
    // This listener is what routes a tap on cancelCdv to SplashInfoActivity.onClick, which closes
    // the splash.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.splash_info_wv, "field 'splashInfoWv'");
    target.splashInfoWv = finder.castView(view, R.id.splash_info_wv, "field 'splashInfoWv'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
    view = finder.findRequiredView(source, R.id.webview_fl, "field 'webviewFl'");
    target.webviewFl = finder.castView(view, R.id.webview_fl, "field 'webviewFl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to these views once it unbinds.
    target.cancelCdv = null;
    target.splashInfoWv = null;
    target.contentFl = null;
    target.webviewFl = null;
  }
}
