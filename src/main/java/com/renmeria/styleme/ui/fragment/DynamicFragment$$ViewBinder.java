/*
 * Binds the recycler view field of DynamicFragment after the base bindings, and clears that field
 * after the base unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomUltimateView;

public class DynamicFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.DynamicFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails with the given description when the layout lacks this view.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'dynamicSmrv'");
    target.dynamicSmrv = finder.castView(view, R.id.ultimate_recycler_view, "field 'dynamicSmrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.dynamicSmrv = null;
  }
}
