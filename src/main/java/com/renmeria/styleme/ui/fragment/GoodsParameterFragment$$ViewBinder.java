/*
 * Copies the required parameter_vrv view of GoodsParameterFragment into its mHotSaleVrv field
 * after the base binder runs, and sets that field back to null after the base unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GoodsParameterFragment$$ViewBinder<T extends GoodsParameterFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.parameter_vrv, "field 'mHotSaleVrv'");
    target.mHotSaleVrv = finder.castView(view, R.id.parameter_vrv, "field 'mHotSaleVrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHotSaleVrv = null;
  }
}
