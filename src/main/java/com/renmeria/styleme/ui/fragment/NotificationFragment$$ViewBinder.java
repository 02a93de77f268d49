/*
 * Binds NotificationFragment's list field to the ultimate_recycler_view id after the base bindings
 * run, and clears it on unbind. A missing view makes binding fail.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomUltimateView;

public class NotificationFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.NotificationFragment>
    extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'notificationSmrv'");
    target.notificationSmrv = finder.<CustomUltimateView>castView(view, R.id.ultimate_recycler_view, "field 'notificationSmrv'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.notificationSmrv = null;
  }
}
