/*
 * ButterKnife binder for the logistics screen: after the BaseActivity binder runs, it finds the
 * required logistics_rrv view and assigns it to logisticsRrv, and unbind clears that field again.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class LogisticsMessageActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.LogisticsMessageActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView reports the quoted field name if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.logistics_rrv, "field 'logisticsRrv'");
    target.logisticsRrv = finder.castView(view, R.id.logistics_rrv, "field 'logisticsRrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.logisticsRrv = null;
  }
}
